/*
 * Shows a team's applications for review on two pages, unaudited then audited, each a fragment
 * given the team ID from the intent. The two tab headers and the ViewPager are kept in step both
 * ways: tapping a tab checks its radio button, shows its indicator and moves the pager, while
 * swiping applies the same visual state from onPageSelected. EventBus events tagged "approve" are
 * forwarded to both fragments so each can update its list. onCreate sets up the title bar, then
 * the views, then the data, since initData needs the pager that initView looks up.
 */
package com.garvolix.practice.ui.main.practice.apply;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.garvolix.practice.R;
import com.garvolix.practice.network.http.base.PracticeApplyModel;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.base.BaseFragment;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.practice.apply.adapter.ApplyTeacherTabAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ApplyTeacherActivity extends BaseActivity {

    private RelativeLayout unaudited_tab;
    private RadioButton unaudited_rb;
    private View unaudited_view;
    private RelativeLayout audited_tab;
    private RadioButton audited_rb;
    private View audited_view;
    private ViewPager apply_pager;
    private ApplyTeacherTabAdapter tabAdapter;
    private String teamID;
    private ApplyTeacherUnAuditedFragment unAuditedFragment;
    private ApplyTeacherAuditedFragment auditedFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_apply_teacher);
        // Registration here is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initTitleBar();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(PracticeApplyModel applyModel) {
        if (applyModel != null) {
            try {
                String tag = applyModel.getTag();
                if ("approve".equals(tag)) {
                    // Both fragments receive the same model, since an approval affects the
                    // contents of both pages.
                    unAuditedFragment.refreshApplyApprove(applyModel);
                    auditedFragment.refreshApplyApprove(applyModel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initTitleBar() {
        Builder builder = new Builder();
        builder.setTitleRes(R.string.practice_function_approval).setLeftItemLeftImageRes(R.drawable.icon_back_black).setLeftOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ApplyTeacherActivity.this.finish();
            }

        });
        replaceFragment(R.id.fl_apply_teacher_title, DefaultTitleBarFragment.newInstance(builder));
    }

    private void initView() {
        unaudited_tab = (RelativeLayout) findViewById(R.id.unaudited_tab);
        // Each tab gets its own listener from onClick(), and the listener decides what to do by
        // the id of the clicked view.
        unaudited_tab.setOnClickListener(onClick());
        unaudited_rb = (RadioButton) findViewById(R.id.unaudited_rb);
        unaudited_view = findViewById(R.id.unaudited_view);
        audited_tab = (RelativeLayout) findViewById(R.id.audited_tab);
        audited_tab.setOnClickListener(onClick());
        audited_rb = (RadioButton) findViewById(R.id.audited_rb);
        audited_view = findViewById(R.id.audited_view);
        apply_pager = (ViewPager) findViewById(R.id.apply_pager);
        apply_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Page 0 is the unaudited tab and page 1 is the audited tab, matching the order of
                // the fragments in initData; other positions leave the tabs as they are.
                if (position == 0) {
                    unaudited_rb.setChecked(true);
                    unaudited_view.setVisibility(View.VISIBLE);
                    audited_rb.setChecked(false);
                    audited_view.setVisibility(View.INVISIBLE);
                } else if (position == 1) {
                    unaudited_rb.setChecked(false);
                    unaudited_view.setVisibility(View.INVISIBLE);
                    audited_rb.setChecked(true);
                    audited_view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    private View.OnClickListener onClick() {
        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.unaudited_tab:
                        unaudited_rb.setChecked(true);
                        unaudited_view.setVisibility(View.VISIBLE);
                        audited_rb.setChecked(false);
                        audited_view.setVisibility(View.INVISIBLE);
                        // Moving the pager also fires onPageSelected, which sets the same tab
                        // state again.
                        apply_pager.setCurrentItem(0);
                        break;
                    case R.id.audited_tab:
                        unaudited_rb.setChecked(false);
                        unaudited_view.setVisibility(View.INVISIBLE);
                        audited_rb.setChecked(true);
                        audited_view.setVisibility(View.VISIBLE);
                        apply_pager.setCurrentItem(1);
                        break;
                }
            }
        };
        return onClickListener;
    }

    /**
     * The title order matches the fragment order, unaudited first and audited second.
     */
    private String[] getTitles() {
        String[] title = {getResources().getString(R.string.shixi_apply_unaudited), getResources().getString(R.string.shixi_apply_audited)};
        return title;
    }

    private void initData() {
        // Each fragment receives the team ID in its own arguments Bundle, which it reads for its
        // requests.
        teamID = getIntent().getStringExtra("teamID");
        Bundle unAuditedBundle = new Bundle();
        unAuditedBundle.putString("teamID", teamID);
        List<BaseFragment> fragments = new ArrayList<BaseFragment>();
        unAuditedFragment = new ApplyTeacherUnAuditedFragment();
        unAuditedFragment.setArguments(unAuditedBundle);
        fragments.add(unAuditedFragment);
        Bundle auditedBundle = new Bundle();
        auditedBundle.putString("teamID", teamID);
        auditedFragment = new ApplyTeacherAuditedFragment();
        auditedFragment.setArguments(auditedBundle);
        fragments.add(auditedFragment);
        // The list order fixes the page indexes, unaudited at 0 and audited at 1, which the tab
        // listener and onPageSelected both depend on.
        tabAdapter = new ApplyTeacherTabAdapter(getSupportFragmentManager(), getTitles(), fragments);
        apply_pager.setAdapter(tabAdapter);
    }

}
