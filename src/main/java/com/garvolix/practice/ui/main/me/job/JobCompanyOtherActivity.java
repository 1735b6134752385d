/*
 * Shows a list of job postings filled with ten generated sample entries, and opens the job detail
 * screen when any entry is tapped. onCreate sets the layout and installs a title bar fragment
 * whose left button closes the activity. It then builds a CompanyOtherAdapter, fills it and
 * attaches it to the ListView.
 */
package com.garvolix.practice.ui.main.me.job;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.job.JobDetailActivity;
import com.garvolix.practice.ui.main.me.job.adapter.CompanyOtherAdapter;
import com.garvolix.practice.ui.main.me.job.model.JobPublishModel;

import java.util.ArrayList;

public class JobCompanyOtherActivity extends BaseActivity {

    private ListView job_other_lv;

    private CompanyOtherAdapter otherAdapter;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_job_company_other);
        // The layout must be set before the title bar and list are wired, since both look up views
        // or containers in it.
        initTitleBar();
        initContentView();
    }

    private void initTitleBar() {
        this.replaceFragment(R.id.fl_job_company_other_title, DefaultTitleBarFragment.newInstance(new Builder()
                .setTitleRes(R.string.company_other_title_text)
                .setLeftItemLeftImageRes(R.drawable.icon_back_black)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                })
        ));
    }

    private void initContentView() {
        job_other_lv = (ListView)this.findViewById(R.id.job_other_lv);
        otherAdapter = new CompanyOtherAdapter(this);
        ArrayList<String> advantage = new ArrayList<String>();
        advantage.add("环境好");
        advantage.add("毕业实习生");
        advantage.add("弹性工作");
        // The ten entries differ only in the index suffix. With i = 3, the company text ends in 3
        // and the location ends in 3. For the salary, 200 + i is added as integers before
        // concatenation, giving "203元/天". The same advantage list instance is passed to all ten.
        for (int i = 0; i <10; i++){
            otherAdapter.addModel(new JobPublishModel("","工学云网运营专员","兼职","示例企业"+i,"2015-09-22","武汉"+ i,200+ i + "元/天","","",advantage));

        }
        job_other_lv.setAdapter(otherAdapter);
        job_other_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The intent carries no extras, so the detail screen is started the same way
                // whichever position was tapped.
                startActivity(new Intent(JobCompanyOtherActivity.this, JobDetailActivity.class));
            }
        });
    }
}
