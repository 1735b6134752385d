/*
 * Shows two pages of team members, one for missed sign-ins and one for missed logs, in a ViewPager
 * whose pages stay in step with a two-button RadioGroup. The tab listener and the page listener
 * mirror each other, so tapping a tab moves the pager and swiping checks the matching tab. The
 * "teamID" extra from the launching intent is copied into each fragment's arguments before the
 * adapter is attached. After each fragment loads its list, it calls back into this activity to put
 * a count into its tab label.
 */
package com.garvolix.practice.ui.main.practice.wait;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.base.BaseFragment;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.practice.wait.adapter.WaitTabAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 待办事项界面
 *
 */
public class PracticeWaitActivity extends BaseActivity {
    /**
     * Checking a button here moves the pager, and the pager's page listener checks a button here
     * in return.
     */
    private RadioGroup wait_tab_rg;
    private RadioButton tab_sign_rb;
    private RadioButton tab_log_rb;
    private ViewPager wait_content_viewpager;

    /**
     * Created once in initData. Their order in the fragment list fixes their page indexes: sign is
     * 0 and log is 1.
     */
    private PracticeWaitSignFragment signFragment;
    private PracticeWaitLogFragment logFragment;

    /**
     * Read from the launching intent. It is null when the extra is absent and is passed on
     * unchanged to both fragments.
     */
    private String teamID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_wait);
        // initView must run before initData, because initData sets the adapter on the pager that
        // initView looks up.
        initTitleBar();
        initView();
        initData();
    }

    /***
     * 初始化顶部栏
     */
    private void initTitleBar() {
        Builder builder = new Builder();
        builder.setTitleRes(R.string.schoolshixi_wait_text)
                .setLeftItemLeftImageRes(R.drawable.icon_back_black)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // Puts the title bar fragment into its container. Its back icon finishes this activity.
        replaceFragment(R.id.fl_practice_wait_title, DefaultTitleBarFragment.newInstance(builder));
    }

    private void initView() {
        wait_tab_rg = (RadioGroup) findViewById(R.id.wait_tab_rg);
        tab_sign_rb = (RadioButton) findViewById(R.id.tab_sign_rb);
        tab_log_rb = (RadioButton) findViewById(R.id.tab_log_rb);
        // This listener reads wait_content_viewpager only when a tab is checked, which happens
        // after the field is assigned a few lines below.
        wait_tab_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The button ids map to page indexes that match the fragment order in initData.
                switch (checkedId) {
                    case R.id.tab_sign_rb:
                        wait_content_viewpager.setCurrentItem(0);
                        break;
                    case R.id.tab_log_rb:
                        wait_content_viewpager.setCurrentItem(1);
                        break;
                }
            }
        });
        wait_content_viewpager = (ViewPager) findViewById(R.id.wait_content_viewpager);
        wait_content_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // This is the reverse of the tab mapping. Any position other than 0 or 1 leaves
                // the checked tab as it is.
                if (position == 0) {
                    wait_tab_rg.check(R.id.tab_sign_rb);
                } else if (position == 1) {
                    wait_tab_rg.check(R.id.tab_log_rb);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 获取标题栏标题
     */
    private String[] getTitles() {
        // Titles are listed in the same order as the fragments, so title 0 goes with the sign page
        // and title 1 with the log page.
        String[] titles = new String[]{getResources().getString(R.string.shixi_apply_unaudited),
                getResources().getString(R.string.shixi_apply_audited)};
        return titles;
    }

    private void initData() {
        teamID = getIntent().getStringExtra("teamID");

        /**
         * 加载Fragment数据
         */
        Bundle signBundle = new Bundle();
        signBundle.putString("teamID", teamID);
        // The insertion order here decides which page each fragment gets in WaitTabAdapter.
        List<BaseFragment> fragments = new ArrayList<BaseFragment>();
        signFragment = new PracticeWaitSignFragment();
        signFragment.setArguments(signBundle);
        fragments.add(signFragment);

        Bundle logBundle = new Bundle();
        logBundle.putString("teamID", teamID);
        logFragment = new PracticeWaitLogFragment();
        logFragment.setArguments(logBundle);
        fragments.add(logFragment);
        WaitTabAdapter waitTabAdapter = new WaitTabAdapter(getSupportFragmentManager(), getTitles(), fragments);
        wait_content_viewpager.setAdapter(waitTabAdapter);
    }

    /**
     * Called by the sign fragment with the first listed member's count. For example, 4 is
     * formatted into the practice_wait_tab_sign_count string as "4".
     */
    public void setSignRadioButtonText(int day) {
        tab_sign_rb.setText(getString(R.string.practice_wait_tab_sign_count, Integer.toString(day)));
    }

    /**
     * Called by the log fragment with the first listed member's count of consecutive missed logs,
     * formatted in the same way as the sign tab.
     */
    public void setLogRadioButtonText(int day) {
        tab_log_rb.setText(getString(R.string.practice_wait_tab_log_count, Integer.toString(day)));
    }

}
