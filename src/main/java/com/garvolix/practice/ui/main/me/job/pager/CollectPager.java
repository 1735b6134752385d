/*
 * Builds the collected-jobs list from the constructor. It inflates the collect layout, fills a
 * CollectAdapter with twenty generated JobCollectModel rows and attaches the adapter, with no
 * click handling.
 */
package com.garvolix.practice.ui.main.me.job.pager;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.main.me.job.adapter.CollectAdapter;
import com.garvolix.practice.ui.main.me.job.model.JobCollectModel;

import java.util.ArrayList;

/**
 * 已收藏综合类别列表
 */
public class CollectPager {
    Activity mActivity;

    public CollectPager(Activity activity) {
        mActivity = activity;
        initView();
    }

    private void initView() {
        View view = View.inflate(mActivity, R.layout.me_job_collect_list, null);
        ListView lvCollectList = (ListView) view.findViewById(R.id.lv_collect_job_list);

        CollectAdapter collectAdapter = new CollectAdapter(mActivity);
        ArrayList<JobCollectModel> jobCollectModels = new ArrayList<>();
        // Every row shares its type, date and city; only the title, unit and amount vary with i.
        // The amount is concatenated, so i = 12 gives "22012".
        for (int i = 0; i < 20; i++) {
            jobCollectModels.add(new JobCollectModel("", "工学云网运营专员" + i, "兼职", "示例单位" + i, "2015-09-22", "武汉", "220" + i));
        }
        collectAdapter.addModels(jobCollectModels);
        lvCollectList.setAdapter(collectAdapter);
    }
}
