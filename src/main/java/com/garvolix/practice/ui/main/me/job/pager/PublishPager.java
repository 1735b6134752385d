/*
 * Builds the published-jobs list from the constructor. It inflates the publish layout, fills a
 * PublishAdapter with twenty generated JobPublishModel rows and attaches the adapter, with no
 * click handling.
 */
package com.garvolix.practice.ui.main.me.job.pager;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.main.me.job.adapter.PublishAdapter;
import com.garvolix.practice.ui.main.me.job.model.JobPublishModel;

import java.util.ArrayList;

/**
 * 综合类别我发布列表
 */
public class PublishPager {
    Activity mActivity;

    public PublishPager(Activity activity) {
        mActivity = activity;
        initView();
    }

    private void initView() {
        View view = View.inflate(mActivity, R.layout.me_job_publish_list, null);
        ListView lvPublishList = (ListView) view.findViewById(R.id.lv_publish_job_list);

        PublishAdapter publishAdapter = new PublishAdapter(mActivity);
        // The same list object is handed to every model in the loop below.
        ArrayList<String> advantages = new ArrayList<>();
        advantages.add("环境好");
        advantages.add("毕业实习生");
        advantages.add("弹性工作");

        ArrayList<JobPublishModel> jobPublishModels = new ArrayList<>();
        // All rows are part-time; the unit and city vary with i. The figures are concatenated
        // strings, so for i = 4 the amount is "2004" and the other two figures are "1204" and
        // "304".
        for (int i = 0; i < 20; i++) {
            jobPublishModels.add(new JobPublishModel("", "工学云网运营专员", "兼职", "示例单位" + i, "2015-09-22", "武汉" + i, "200"
                    + i, "120" + i, "30" + i, advantages));
        }

        publishAdapter.addModels(jobPublishModels);
        lvPublishList.setAdapter(publishAdapter);
    }
}
