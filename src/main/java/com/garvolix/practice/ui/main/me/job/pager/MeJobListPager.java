/*
 * Builds the three pages of the "my jobs" screen: the apply, publish and collect lists. The
 * constructor inflates the three layouts and looks up each ListView. initData then groups the root
 * views into mViewList and fills each list with generated models through its own adapter. Rows in
 * every list open JobDetailActivity on click. getViewList exposes the pages in the fixed order
 * apply, publish, collect, so any caller indexing it depends on that order.
 */
package com.garvolix.practice.ui.main.me.job.pager;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.main.job.JobDetailActivity;
import com.garvolix.practice.ui.main.me.job.adapter.ApplyAdapter;
import com.garvolix.practice.ui.main.me.job.adapter.CollectAdapter;
import com.garvolix.practice.ui.main.me.job.adapter.PublishAdapter;
import com.garvolix.practice.ui.main.me.job.model.JobApplyModel;
import com.garvolix.practice.ui.main.me.job.model.JobCollectModel;
import com.garvolix.practice.ui.main.me.job.model.JobPublishModel;

import java.util.ArrayList;
import java.util.List;

public class MeJobListPager {
    /**
     * Filled only in initData, it holds the three inflated root views rather than the ListViews
     * inside them.
     */
    private ArrayList<View> mViewList;
    private View me_job_apply_list;
    private View me_job_publish_list;
    private View me_job_collect_list;
    private ListView lvApplyJob;
    private ListView lvPublishJob;
    private ListView lvCollectJob;
    Context context;
    int position;

    public MeJobListPager(Context context, int position) {
        this.context = context;
        this.position = position;
        initView();
    }

    /**
     * The ListViews must be found before initData runs, because initData sets adapters and click
     * listeners on them.
     */
    private void initView() {
        me_job_apply_list = View.inflate(context, R.layout.me_job_apply_list, null);
        me_job_publish_list = View.inflate(context, R.layout.me_job_publish_list, null);
        me_job_collect_list = View.inflate(context, R.layout.me_job_collect_list, null);

        lvApplyJob = (ListView) me_job_apply_list.findViewById(R.id.lv_apply_job_list);
        lvPublishJob = (ListView) me_job_publish_list.findViewById(R.id.lv_publish_job_list);
        lvCollectJob = (ListView) me_job_collect_list.findViewById(R.id.lv_collect_job_list);

        initData();
    }

    /**
     * Returns the field itself; since the constructor always runs initData, the result is non-null
     * after construction.
     */
    public List<View> getViewList() {
        return mViewList;
    }

    private void initData() {
        // Insertion order fixes the page indexes: 0 is apply, 1 is publish, 2 is collect.
        mViewList = new ArrayList<View>();
        mViewList.add(me_job_apply_list);
        mViewList.add(me_job_publish_list);
        mViewList.add(me_job_collect_list);

        ArrayList<JobApplyModel> jobAppModels = new ArrayList<>();
        JobApplyModel model;
        for (int i = 0; i < 20; i++) {
            if (i % 2 == 0) {
                // Amounts are concatenated strings, so i = 5 gives "305元/天" and i = 12 gives
                // "3012元/天".
                model = new JobApplyModel("工学云网运营专员" + i, "示例单位" + i, "", "30" + i + "元/天", "14:00", "对方已查看");
            } else {
                model = new JobApplyModel("工学云网运营专员" + i, "示例单位" + i, "", "30" + i + "元/天", "14:00", "申请中…");
            }
            jobAppModels.add(model);
        }

        ApplyAdapter applyAdapter = new ApplyAdapter(context);
        applyAdapter.addModels(jobAppModels);
        lvApplyJob.setAdapter(applyAdapter);
        // Like the publish and collect lists below, this click ignores the row and starts
        // JobDetailActivity with no extras, using the constructor's context.
        lvApplyJob.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 点击跳到 职位详情
                context.startActivity(new Intent(context, JobDetailActivity.class));
            }
        });

        // 已发布综合兼职列表
        ArrayList<String> advantages = new ArrayList<>();
        // One list object is passed to every publish model built below.
        advantages.add("环境好");
        advantages.add("毕业实习生");
        advantages.add("弹性工作");

        ArrayList<JobPublishModel> jobPublishModels = new ArrayList<>();
        // Even i yields a full-time row and odd multiples of three yield an internship. Other odd
        // i (1, 5, 7, 11, ...) add nothing, so the list has 13 rows: the ten even indexes plus 3,
        // 9 and 15.
        for (int i = 0; i < 20; i++) {
            if (i % 2 == 0) {
                jobPublishModels.add(new JobPublishModel("", "工学云网运营专员", "全职", "示例单位" + i, "2015-09-22", "武汉" + i, "20" + i + "元/天", "120" + i, "30" + i, advantages));
            } else if (i % 3 == 0) {
                jobPublishModels.add(new JobPublishModel("", "工学云网运营专员", "实习", "示例单位" + i, "2015-09-22", "武汉" + i, "20"
                        + i + "元/天", "120" + i, "30" + i, advantages));
            }
        }

        PublishAdapter publishAdapter = new PublishAdapter(context);
        publishAdapter.addModels(jobPublishModels);
        lvPublishJob.setAdapter(publishAdapter);
        lvPublishJob.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 点击跳到 职位详情
                context.startActivity(new Intent(context, JobDetailActivity.class));
            }
        });

        // 已收藏综合类别列表
        ArrayList<JobCollectModel> jobCollectModels = new ArrayList<>();
        // Unlike the publish loop, the final else catches every remaining index, so all 20 rows
        // exist. That gives 10 full-time, 3 internship (3, 9, 15) and 7 part-time rows, each kind
        // with its own date and price prefix.
        for (int i = 0; i < 20; i++) {
            if (i % 2 == 0) {
                jobCollectModels.add(new JobCollectModel("", "工学云网运营专员" + i, "全职", "示例单位" + i, "2015-09-22", "武汉", "28" + i + "元/天"));
            } else if (i % 3 == 0) {
                jobCollectModels.add(new JobCollectModel("", "工学云网运营专员" + i, "实习", "示例单位" + i, "2015-09-23", "武汉", "24" + i + "元/天"));
            } else {
                jobCollectModels.add(new JobCollectModel("", "工学云网运营专员" + i, "兼职", "示例单位" + i, "2015-09-24", "武汉", "26" + i + "元/天"));
            }
        }

        CollectAdapter collectAdapter = new CollectAdapter(context);
        collectAdapter.addModels(jobCollectModels);
        lvCollectJob.setAdapter(collectAdapter);
        lvCollectJob.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 点击跳到 职位详情
                context.startActivity(new Intent(context, JobDetailActivity.class));
            }
        });
    }

}
