/*
 * Shows the dynamics for one tag, read from the launching intent's "tag" extra. onCreate sets the
 * layout, places a title bar that shows the tag and closes the screen from its back button, then
 * places a JobShowTagFragment with the same tag under KEY_TAG.
 */
package com.garvolix.practice.ui.main.jobshow;

import android.os.Bundle;
import android.view.View;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;

public class JobShowTagActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateLayout());
        onInitView();
        onLoadData();

    }

    /**
     * Returns null when the intent carries no tag extra; the title then has no text, and the
     * fragment's getString with a default falls back to an empty tag.
     */
    private String getTag() {
        return getIntent().getStringExtra("tag");
    }

    private void onLoadData() {
        JobShowTagFragment tagFragment = new JobShowTagFragment();
        Bundle args = new Bundle();
        args.putString(JobShowTagFragment.KEY_TAG, getTag());

        tagFragment.setArguments(args);

        replaceFragment(R.id.fl_job_show_tag_content, tagFragment);
    }

    private int onCreateLayout() {
        return R.layout.activity_job_show_tag_layout;
    }

    private void onInitView() {
        replaceFragment(
                R.id.fl_job_show_tag_title,
                DefaultTitleBarFragment.newInstance(new Builder()
                        .setTitleText(getTag())
                        .setLeftItemLeftImageRes(R.drawable.icon_back_black)
                        .setLeftOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        })));
    }

}
