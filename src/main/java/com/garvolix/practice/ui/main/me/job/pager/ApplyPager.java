/*
 * Builds the job-application list. It inflates the apply list layout, fills an ApplyAdapter with
 * twenty generated JobApplyModel rows and makes every row open JobDetailActivity. All work runs
 * from the constructor, so the pager is ready as soon as it is created.
 */
package com.garvolix.practice.ui.main.me.job.pager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.main.job.JobDetailActivity;
import com.garvolix.practice.ui.main.me.job.adapter.ApplyAdapter;
import com.garvolix.practice.ui.main.me.job.model.JobApplyModel;

import java.util.ArrayList;

/**
 * 工作申请列表
 */
public class ApplyPager {
    /**
     * Serves both as the inflation context and as the activity that starts the detail screen.
     */
    Activity mActivity;

    public ApplyPager(Activity activity) {
        mActivity = activity;
        initView();
    }

    private void initView() {
        View view = View.inflate(mActivity, R.layout.me_job_apply_list, null);
        ListView lvApplyList = (ListView) view.findViewById(R.id.lv_apply_job_list);

        ApplyAdapter applyAdapter = new ApplyAdapter(mActivity);
        ArrayList<JobApplyModel> jobAppModels = new ArrayList<>();
        JobApplyModel model;
        // Even indexes get the "viewed" status and odd ones get "applying", so the statuses
        // alternate row by row.
        for (int i = 0; i < 20; i++) {
            if (i % 2 == 0) {
                // Values are built by string concatenation, not arithmetic: for i = 7 the amount
                // is "3007" and the time is "14:007".
                model = new JobApplyModel("工学云网运营专员" + i, "示例单位" + i, "", "300" + i, "14:00" + i, "对方已查看");
            } else {
                model = new JobApplyModel("工学云网运营专员" + i, "示例单位" + i, "", "300" + i, "14:00" + i, "申请中…");
            }
            jobAppModels.add(model);
        }
        applyAdapter.addModels(jobAppModels);
        lvApplyList.setAdapter(applyAdapter);

        // The click ignores position and id, so each row opens the same detail screen with no
        // extras.
        lvApplyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 点击跳到 职位详情
                mActivity.startActivity(new Intent(mActivity, JobDetailActivity.class));
            }
        });
    }
}
