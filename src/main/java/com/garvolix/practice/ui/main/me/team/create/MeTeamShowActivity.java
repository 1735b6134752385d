/*
 * Shows a team's showcase feed and lets the user add to it with a photo. onCreate sets the layout
 * and then builds the screen: a back-button title bar, a JobShowTeamFragment for the team ID taken
 * from the intent, the floating arc menu wired to the camera or the gallery, and a listener on the
 * shared update receiver that pulls the feed to refresh on a team-show update. A returned photo
 * leads to the tag-adding screen, and onDestroy detaches the listener and closes the menu.
 */
package com.garvolix.practice.ui.main.me.team.create;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.PhotoActivity;
import com.garvolix.practice.ui.base.UpdateBroadcastReceiver;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.jobshow.JobShowTeamFragment;
import com.garvolix.practice.ui.main.jobshow.show.JobShowAddTagsActivity;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.XCArcMenuView;

public class MeTeamShowActivity extends PhotoActivity {
    private XCArcMenuView suspendView;
    private JobShowTeamFragment teamFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateLayout());

        onInitView();
        onLoadData();
    }

    private void onLoadData() {

    }

    private int onCreateLayout() {
        return R.layout.fragment_me_team_show_layout;
    }

    private void onInitView() {
        initTitleBar();
        // This must run before the receiver is hooked up, because the refresh callback calls
        // teamFragment, which this step assigns.
        initContentView();
        initSuspension();
        initUpdateBroadcastReceiver();
    }

    private void initTitleBar() {
        Builder builder = new Builder().setLeftItemLeftImageRes(R.drawable.icon_back_black).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setTitleRes(R.string.team_practice_show_text);
        replaceFragment(R.id.fl_me_team_show_title, DefaultTitleBarFragment.newInstance(builder));
    }

    private void initContentView() {
        teamFragment = new JobShowTeamFragment();
        teamFragment.setPullDownToRefresh(true);
        Bundle bundle = new Bundle();
        // The team ID from the launching intent is passed under the argument key "userID"; if the
        // intent has no "teamID" extra, the argument is null.
        bundle.putString("userID", getIntent().getStringExtra("teamID"));
        teamFragment.setArguments(bundle);
        replaceFragment(R.id.fl_me_team_show_content, teamFragment);
    }

    private void initUpdateBroadcastReceiver() {
        UpdateBroadcastReceiver.getIntance().registerReceive(this, UpdateBroadcastReceiver.teamShowAction);
        UpdateBroadcastReceiver.getIntance().setOnTeamShowRefreshUpdateListener(new UpdateBroadcastReceiver.OnRefreshUpdateListener(){
            @Override
            public void callBack(UpdateBroadcastReceiver.UpdateType updateType, String value) {
                // A refresh happens only for a TeamShow update whose value equals the empty
                // string; any other type or value is ignored.
                if (updateType == UpdateBroadcastReceiver.UpdateType.TeamShow && "".equals(value)) {
                    teamFragment.doPullRefresh();
                }
            }
        });
    }

    private void initSuspension() {
        suspendView = (XCArcMenuView) findViewById(R.id.arcmenu2);
        suspendView.setOnMenuItemClickListener(new XCArcMenuView.OnMenuItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                switch (view.getId()) {

                    case R.id.ib_job_show_photograph:
                        Toast.makeText(MeTeamShowActivity.this, "相机", Toast.LENGTH_LONG).show();
                        // The camera is opened only when external storage is present; otherwise
                        // the user sees a message and nothing opens.
                        if (isSdCardExist()) {
                            openCamera();
                        } else {
                            ToastUtil.show(MeTeamShowActivity.this, "对不起，请先插入SD卡");
                        }
                        break;

                    case R.id.ib_job_show_photo:
                        Toast.makeText(MeTeamShowActivity.this, "相册", Toast.LENGTH_LONG).show();
                        openPhoto();
                        break;

                }
            }
        });
    }

    /**
     * Called with the captured or picked photo; the tag screen is started with a plain intent that
     * carries neither the bitmap nor the path.
     */
    @Override
    public void onPhotoResult(Bitmap bitmap, String imagePath) {
        Intent intent = new Intent(this, JobShowAddTagsActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the listener stops the shared receiver from calling into this finished activity
        // and its fragment.
        UpdateBroadcastReceiver.getIntance().setOnTeamShowRefreshUpdateListener(null);
        if (suspendView.isOpen()) {
            suspendView.toggleMenu(0);
        }
    }
}
