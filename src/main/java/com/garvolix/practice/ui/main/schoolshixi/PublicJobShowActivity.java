/*
 * Screen for the public job-show feed. onCreate sets the layout, registers with EventBus and reads
 * an optional title extra. It then puts a title bar and a dynamic feed fragment into two
 * containers and sets up a floating arc menu that offers camera or gallery. A "create" event
 * reloads the feed, and a returned photo opens the tag screen. onDestroy closes the menu if it is
 * open and unregisters from EventBus.
 */
package com.garvolix.practice.ui.main.schoolshixi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.PhotoActivity;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.jobshow.JobShowDynamicFragment;
import com.garvolix.practice.ui.main.jobshow.show.JobShowAddTagsActivity;
import com.garvolix.practice.ui.main.me.jobshow.MeJobShowEventBus;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.XCArcMenuView;

import de.greenrobot.event.EventBus;

public class PublicJobShowActivity extends PhotoActivity {
    private JobShowDynamicFragment dynamicFragment;

    private String title;
    private XCArcMenuView suspendView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateLayout());
        // Paired with the unregister in onDestroy; EventBus finds onEventMainThread by name and
        // delivers events on the main thread.
        EventBus.getDefault().register(this);
        // Must run before onInitView, because the title bar text comes from this field.
        getBundleData();
        onInitView();
        initSuspension();

        onLoadData();
    }

    private void getBundleData() {
        // Null when the extra is absent; onInitView then falls back to a string resource.
        title = getIntent().getStringExtra("title");
    }

    public void onEventMainThread(MeJobShowEventBus event) {
        if (event != null) {
            String tag = event.getTag();
            // Only the "create" tag triggers a refresh. Calling equals on the constant handles a
            // null tag, and any other tag is ignored.
            if ("create".equals(tag)) {
                dynamicFragment.doPullRefresh();
            }
        }
    }

    private void onLoadData() {
        dynamicFragment = new JobShowDynamicFragment();
        replaceFragment(R.id.fl_me_job_show_content, dynamicFragment);
    }

    private int onCreateLayout() {
        return R.layout.activity_me_job_show_layout;
    }

    private void onInitView() {
        // The title bar uses the extra title unless it is empty, in which case it uses
        // R.string.shixi_public_job_show. Its back icon closes this activity.
        replaceFragment(R.id.fl_me_job_show_title,
                DefaultTitleBarFragment.newInstance(new Builder()
                        .setTitleText(!StringUtils.isEmpty(title) ? title : getString(R.string.shixi_public_job_show))
                        .setLeftItemLeftImageRes(R.drawable.icon_back_black)
                        .setLeftOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        })
        ));
    }
    private void initSuspension() {
        suspendView = (XCArcMenuView) findViewById(R.id.arcmenu2);
        suspendView.setOnMenuItemClickListener(new XCArcMenuView.OnMenuItemClickListener()
        {

            @Override
            public void onClick(View view, int pos)
            {
                // The branch is chosen by the clicked view's id, not by pos; ids other than these
                // two do nothing.
                switch (view.getId())
                {
                    case R.id.ib_job_show_photograph:
                        Toast.makeText(PublicJobShowActivity.this, "相机", Toast.LENGTH_LONG).show();
                        // The camera opens only when isSdCardExist reports a card; otherwise the
                        // user gets a toast instead.
                        if(isSdCardExist()){
                            openCamera();
                        }else{
                            ToastUtil.show(PublicJobShowActivity.this,"对不起，请先插入SD卡");
                        }
                        break;
                    case R.id.ib_job_show_photo:
                        Toast.makeText(PublicJobShowActivity.this, "相册", Toast.LENGTH_LONG).show();
                        // The gallery path opens without the card check used for the camera.
                        openPhoto();
                        break;
                }
            }
        });
    }

    @Override
    public void onPhotoResult(Bitmap result, String filePath) {
        // Any photo, whether from the camera or the gallery, leads to the tag screen; this intent
        // carries no extras.
        Intent intent = new Intent(this, JobShowAddTagsActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The arc menu is closed before the screen is torn down if it is still open.
        if(suspendView.isOpen()){
            suspendView.toggleMenu(0);
        }
        EventBus.getDefault().unregister(this);
    }
}
