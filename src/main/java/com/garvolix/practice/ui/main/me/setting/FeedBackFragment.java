/*
 * Hosts a feedback screen. onInitView puts a title bar with a white back icon into the title
 * container. onLoadData reads a conversation id from the fragment arguments and places the
 * feedback library's FeedbackFragment for that conversation into the content container.
 */
package com.garvolix.practice.ui.main.me.setting;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.AnimationFragment;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.umeng.fb.fragment.FeedbackFragment;

public class FeedBackFragment extends AnimationFragment {

    @Override
    protected void onLoadData() {

        // The creator must set arguments, or getArguments() returns null and this call throws; a
        // missing key yields a null id passed to newInstance.
        String conversation_id = getArguments().getString("conversation_id");

        FeedbackFragment mFeedbackFragment = FeedbackFragment.newInstance(conversation_id);
        FragmentManager mFragmentManager = getFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.fl_setting_feedback_content, mFeedbackFragment);
        // commit() only schedules the replacement, so the feedback fragment is attached after this
        // method returns, not during it.
        mFragmentTransaction.commit();
    }

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_setting_feedback_layout;
    }

    @Override
    public void onInitView(View layout) {
        replaceFragment(R.id.fl_setting_feedback_title, DefaultTitleBarFragment.newInstance(new Builder()
                .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                .setTitleRes(R.string.my_setting_feedback_title_text))
        );
    }
}
