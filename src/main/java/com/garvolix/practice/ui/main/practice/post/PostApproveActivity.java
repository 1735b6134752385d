/*
 * Shows three pages of practice approval records (unapplied, waiting and approved) in a ViewPager
 * kept in step with a three-button RadioGroup. onCreate registers with the default EventBus and
 * then builds the title bar, the views and finally the adapter holding the three fragments.
 * onDestroy unregisters. A PracticePostApprove event tagged "approve" is forwarded to the waiting
 * and approved fragments so both can update their lists. Radio ids and page indexes map one to one
 * in both directions: tapping a tab moves the pager, and swiping checks the matching tab.
 */
package com.garvolix.practice.ui.main.practice.post;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.garvolix.practice.R;
import com.garvolix.practice.network.http.base.PracticePostApprove;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.base.BaseFragment;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.practice.post.adapter.PostApproveTabAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PostApproveActivity extends BaseActivity {

    private RadioGroup post_tab_rg;
    private ViewPager post_approve_viewpager;

    /**
     * These two pages are kept as fields so the event handler can reach them. initData assigns
     * them.
     */
    private PostApproveWaitApproveFragment waitFragment;
    private PostApproveApprovedFragment approvedFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. Under EventBus naming, onEventMainThread is
        // delivered on the main thread.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_post_approve);
        initTitleBar();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 审批事件
     *
     * @param practicePostApprove 实践审核的信息
     */
    public void onEventMainThread(PracticePostApprove practicePostApprove) {
        // Null events are ignored and only the tag "approve" is acted on. The same record is
        // passed to both fragments. Any exception they throw is printed and swallowed, so one bad
        // event does not escape the handler.
        if (practicePostApprove != null) {
            try {
                String tag = practicePostApprove.getTag();
                if ("approve".equals(tag)) {
                    waitFragment.refreshPostApprove(practicePostApprove);
                    approvedFragment.refreshPostApprove(practicePostApprove);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        Builder builder = new Builder();
        builder.setTitleRes(R.string.post_approve_title).
                setLeftItemLeftImageRes(R.drawable.icon_back_black).
                setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PostApproveActivity.this.finish();
                    }
                });
        DefaultTitleBarFragment fragment = DefaultTitleBarFragment.newInstance(builder);
        replaceFragment(R.id.fl_post_approve_title, fragment);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        post_tab_rg = (RadioGroup) findViewById(R.id.post_tab_rg);
        // The listener reads post_approve_viewpager, which is assigned just below. It is only read
        // when a tab becomes checked, which happens after initView has returned.
        post_tab_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // Each radio id maps to a fixed page index 0, 1 or 2, matching the order in
                    // which initData adds the fragments.
                    case R.id.unapply_rb:
                        post_approve_viewpager.setCurrentItem(0);
                        break;
                    case R.id.waitapprove_rb:
                        post_approve_viewpager.setCurrentItem(1);
                        break;
                    case R.id.approved_rb:
                        post_approve_viewpager.setCurrentItem(2);
                        break;
                }
            }
        });

        post_approve_viewpager = (ViewPager) findViewById(R.id.post_approve_viewpager);
        // Only onPageSelected does any work: it mirrors the selected page back onto the tabs using
        // the same index mapping. The two scroll callbacks are required by the interface and are
        // left empty.
        post_approve_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            // 当你滑动结束，被选中的时候调用
            public void onPageSelected(int position) {
                if (position == 0) {
                    post_tab_rg.check(R.id.unapply_rb);
                } else if (position == 1) {
                    post_tab_rg.check(R.id.waitapprove_rb);
                } else if (position == 2) {
                    post_tab_rg.check(R.id.approved_rb);
                }
            }

            @Override
            public void onPageScrolled(int position,
                                       float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * 获取ViewPager标题
     *
     * @return 返回标题
     */
    private String[] getTitles() {
        // The titles follow the same order as the fragment list they are passed with in initData,
        // so title i labels page i.
        String[] titles = new String[3];
        titles[0] = getResources().getString(R.string.post_approve_unapply);
        titles[1] = getResources().getString(R.string.post_approve_waitapprove);
        titles[2] = getResources().getString(R.string.post_approve_approved);
        return titles;
    }

    /**
     * 初始化ViewPager数据
     */
    private void initData() {
        // List order fixes the page indexes (unapplied 0, waiting 1, approved 2), and the tab
        // listeners depend on them. Only the unapplied fragment stays local, because no event
        // handler needs it.
        List<BaseFragment> fragments = new ArrayList<BaseFragment>();
        PostApproveUnApplyFragment unApplyFragment = new PostApproveUnApplyFragment();
        fragments.add(unApplyFragment);
        waitFragment = new PostApproveWaitApproveFragment();
        fragments.add(waitFragment);
        approvedFragment = new PostApproveApprovedFragment();
        fragments.add(approvedFragment);

        // getSupportFragmentManager is used, so the fragments are managed by the support library
        // fragment manager that this ViewPager adapter is built for.
        PostApproveTabAdapter approveTabAdapter = new PostApproveTabAdapter(getSupportFragmentManager(), getTitles(), fragments);
        post_approve_viewpager.setAdapter(approveTabAdapter);
    }

}
