/*
 * Renders the about page. onCreateLayout supplies the layout resource, and onInitView installs a
 * title bar and fills in the version label. The title text is a formatted string with the app name
 * as its argument. onLoadData does nothing.
 */
package com.garvolix.practice.ui.main.me.setting;

import android.view.View;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.AnimationFragment;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.utils.Tools;

/**
 * Description: 关于我们Fragment
 */
public class AboutFragment extends AnimationFragment {

    @Override
    protected void onLoadData() {
    }

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_setting_about_layout;
    }

    @Override
    public void onInitView(View view) {
        initTitleBar();

        initContentView();
    }

    private void initTitleBar() {
        // The builder sets no left click listener here, unlike the score activities, which pass
        // one that calls finish().
        this.replaceFragment(R.id.fl_setting_about_title, DefaultTitleBarFragment.newInstance(new Builder()
                .setLeftItemLeftImageRes(R.drawable.icon_back_black)
                .setTitleText(getString(
                        R.string.me_setting_title_text,
                        getString(R.string.app_name)))));
    }

    private void initContentView() {
        // The label is found through getLayoutView() rather than the view parameter passed to
        // onInitView.
        TextView versionCodeTV = (TextView) getLayoutView().findViewById(R.id.tv_version_code);
        // The text is the version prefix resource followed directly by the name from
        // Tools.getVersionName, with no separator added here.
        versionCodeTV.setText(new StringBuilder(String.valueOf(getString(R.string.me_version_code_text)))
                .append(Tools.getVersionName(getActivity()))
                .toString());
    }
}
