/*
 * Shows a person's details by embedding a JobShowUserFragment with a scroll bar in
 * fl_find_people_show_content and passing it this fragment's "userID" argument.
 */
package com.garvolix.practice.ui.main.find.master;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.AnimationFragment;
import com.garvolix.practice.ui.main.jobshow.JobShowUserFragment;

/**
 * 类说明： 查看人信息界面
 */
@SuppressLint("NewApi")
public class FindPeopleDetailShowFragment extends AnimationFragment {
    /**
     * Returns null when the arguments are missing or lack "userID"; that null is passed to the
     * child unchanged.
     */
    private String getUserID() {
        String userID = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            userID = bundle.getString("userID", null);
        }
        return userID;
    }

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_find_people_detail_show_layout;
    }

    @Override
    public void onInitView(View v) {
        initContentView();
    }

    @Override
    protected void onLoadData() {}

    private void initContentView() {
        JobShowUserFragment jobShowHisFragment = new JobShowUserFragment();
        jobShowHisFragment.setHasScrollBar(true);
        Bundle args = new Bundle();
        args.putString("userID", getUserID());
        jobShowHisFragment.setArguments(args);
        replaceFragment(R.id.fl_find_people_show_content, jobShowHisFragment);
    }

    /**
     * Replaces the child with a fresh instance, so any state it held is discarded.
     */
    public void resetContentView() {
        initContentView();
    }
}
