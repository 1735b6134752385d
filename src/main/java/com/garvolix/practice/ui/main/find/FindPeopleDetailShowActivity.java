/*
 * Full-screen page that shows one user's job-show content. onCreate sets the layout, places a
 * title bar with a back button in the title container, then places a JobShowUserFragment for the
 * intent's userID in the content container.
 */
package com.garvolix.practice.ui.main.find;

import android.os.Bundle;
import android.view.View;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.jobshow.JobShowUserFragment;

public class FindPeopleDetailShowActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateLayout());
        onInitView();
        onLoadData();
    }

    private void onLoadData() {
        JobShowUserFragment userFragment = new JobShowUserFragment();
        Bundle args = new Bundle();
        // Forwards the caller's "userID" extra unchanged; it is null if the intent has none.
        args.putString("userID", getIntent().getStringExtra("userID"));
        userFragment.setArguments(args);
        replaceFragment(R.id.fl_people_job_show_content, userFragment);
    }

    private int onCreateLayout() {
        return R.layout.activity_find_people_detail_show;
    }

    private void onInitView() {
        Builder builder = new Builder();
        DefaultTitleBarFragment defaultTitleBarFragment =
                DefaultTitleBarFragment.newInstance(builder.setTitleRes(R.string.shixi_job_show)
                        .setLeftItemLeftImageRes(R.drawable.icon_back_black).setLeftOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The back icon closes only this screen.
                                finish();
                            }
                        }));
        replaceFragment(R.id.fl_people_job_show_title, defaultTitleBarFragment);
    }
}
