/*
 * Shows the logged-in user's own job-show list. onCreate sets the layout, adds a title bar whose
 * back button finishes the activity, wires the floating arc menu, and puts a JobShowUserFragment
 * into the content container. The arc menu opens the camera or the album through PhotoActivity,
 * and a returned photo leads to JobShowAddTagsActivity. The activity stays registered with
 * EventBus from onCreate until onDestroy, so that a MeJobShowEventBus event tagged "create"
 * refreshes the list.
 */
package com.garvolix.practice.ui.main.me.jobshow;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.garvolix.practice.R;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.ui.base.PhotoActivity;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.jobshow.JobShowUserFragment;
import com.garvolix.practice.ui.main.jobshow.show.JobShowAddTagsActivity;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.XCArcMenuView;

import de.greenrobot.event.EventBus;

/**
 * 我圈出现的
 */
public class MeJobShowActivity extends PhotoActivity {

    /**
     * Assigned in initSuspension and read again in onDestroy.
     */
    private XCArcMenuView suspendView;//圈圈

    private JobShowUserFragment userFragment;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // The layout must be set before initSuspension looks up the arc menu, or findViewById
        // returns null.
        setContentView(onCreateLayout());
        EventBus.getDefault().register(this);
        onInitView();
        initSuspension();
        onLoadData();
    }

    /**
     * Only the "create" tag triggers a pull refresh; other tags and a null event are ignored. It
     * uses userFragment, which onLoadData assigns during onCreate.
     */
    public void onEventMainThread(MeJobShowEventBus eventBus) {
        if(eventBus != null) {
            String tag = eventBus.getTag();
            if("create".equals(tag)) {
                userFragment.doPullRefresh();
            }
        }
    }
    
    private void onLoadData() {
        userFragment = new JobShowUserFragment();
        Bundle bundle = new Bundle();
        // The list is built for the user ID kept in UserConfig, passed under the "userID" key.
        bundle.putString("userID", UserConfig.getInstance(this).getUserID());
        userFragment.setArguments(bundle);
        replaceFragment(R.id.fl_me_job_show_content, userFragment);
    }

    private int onCreateLayout() {
        return R.layout.activity_me_job_show_layout;
    }

    private void onInitView() {
        DefaultTitleBarFragment titleFragment = DefaultTitleBarFragment.newInstance(new Builder().setTitleRes(R.string.sixi_me_job_show)
                .setLeftItemLeftImageRes(R.drawable.icon_back_black).setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }));
        replaceFragment(R.id.fl_me_job_show_title, titleFragment);
    }

    /**
     * 初始化浮动按钮
     */
    private void initSuspension() {
        suspendView = (XCArcMenuView) findViewById(R.id.arcmenu2);
        suspendView.setOnMenuItemClickListener(new XCArcMenuView.OnMenuItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                // Dispatch goes by the clicked view's ID, and the position argument is unused; IDs
                // that match neither button do nothing.
                switch (view.getId()) {
                    case R.id.ib_job_show_photograph:
                        Toast.makeText(MeJobShowActivity.this, "相机", Toast.LENGTH_LONG).show();
                        // Only the camera path checks for an SD card; the album path opens without
                        // that check.
                        if (isSdCardExist()) {
                            openCamera();
                        } else {
                            ToastUtil.show(MeJobShowActivity.this, "对不起，请先插入SD卡");
                        }
                        break;
                    case R.id.ib_job_show_photo:
                        Toast.makeText(MeJobShowActivity.this, "相册", Toast.LENGTH_LONG)
                                .show();
                        openPhoto();
                        break;
                }

            }
        });
    }

    /**
     * The bitmap and path are not passed on, so the tags screen starts from an intent with no
     * extras.
     */
    @Override
    public void onPhotoResult(Bitmap bitmap, String imagePath) {
        Intent intent = new Intent(this, JobShowAddTagsActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Collapses the arc menu if it is still open, then unregisters to match the register call
        // in onCreate.
        if(suspendView.isOpen()) {
            suspendView.toggleMenu(0);
        }
        EventBus.getDefault().unregister(this);
    }
}
