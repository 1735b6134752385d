/*
 * Sets up a tabbed screen: a ViewPager whose pages come from MeJobListPager's view list, with a
 * TabPageIndicator drawing tabs for those pages. onCreate sets the layout, adds a title bar
 * fragment whose left button finishes the activity, finds the pager and indicator, and then wires
 * them together.
 */
package com.garvolix.practice.ui.main.me.job;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.me.job.adapter.MeJobPagerAdapter;
import com.garvolix.practice.ui.main.me.job.pager.MeJobListPager;
import com.viewpagerindicator.TabPageIndicator;

import java.util.List;

public class MeJobAcitvity extends BaseActivity {

    private ViewPager meJobViewPager;
    private TabPageIndicator indicator;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_mejob_layout);
        initTitleBar();
        // initView must run before initData, which dereferences both fields it assigns.
        initView();
        initData();
    }

    private void initTitleBar() {
        this.replaceFragment(R.id.fl_my_job_title, DefaultTitleBarFragment.newInstance(new Builder()
                .setTitleRes(R.string.me_job_title)
                .setLeftItemLeftImageRes(R.drawable.icon_back_black)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                })
        ));
    }

    private void initView() {
        meJobViewPager = (ViewPager)this.findViewById(R.id.vp_me_job);
        indicator = (TabPageIndicator)this.findViewById(R.id.me_job_pager_indicator);
    }

    private void initData() {
        MeJobListPager meJobPager = new MeJobListPager(MeJobAcitvity.this,0);
        List<View> views = meJobPager.getViewList();
        MeJobPagerAdapter pagerAdapter = new MeJobPagerAdapter(MeJobAcitvity.this,views);
        // The adapter is set before the indicator is attached because the indicator reads the
        // pager's adapter to build its tabs.
        meJobViewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(meJobViewPager);
    }

}
