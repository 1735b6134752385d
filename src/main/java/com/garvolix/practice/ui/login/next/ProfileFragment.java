/*
 * Shows the profile screen reached after login: a title bar plus an embedded profile content
 * fragment with every section switched on. The title bar's back button calls the application's
 * logout, and its right button reads the stored user name, description and tags from UserConfig,
 * opening TabBarActivity only when all three are filled. onInitView builds the title bar first and
 * then the content fragment. Fragment and activity results that reach this fragment are passed on
 * to the embedded content fragment.
 */
package com.garvolix.practice.ui.login.next;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.garvolix.practice.R;
import com.garvolix.practice.SLApplication;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.ui.base.BaseFragment;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.TabBarActivity;
import com.garvolix.practice.ui.main.me.profile.MeProfileContentFramgent;
import com.garvolix.practice.ui.main.me.profile.ProfileBuilder;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.ToastUtil;

import java.util.List;

public class ProfileFragment extends BaseFragment {

    /**
     * The embedded content fragment, kept so results can be forwarded to it; it stays null until
     * initContentView has run.
     */
    private MeProfileContentFramgent meProfileContentFramgent;

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_me_profile_layout;
    }

    @Override
    public void onInitView(View v) {
        initTitleBar();
        initContentView();
    }

    private void initTitleBar() {
        replaceFragment(R.id.fl_me_profile_title,
                DefaultTitleBarFragment.newInstance(new Builder().setTitleRes(R.string.my_profile_text)
                        .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                        .setLeftOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Back does not just close the screen: it calls the application's
                                // logout with the hosting activity.
                                SLApplication.getApplication().logout(getActivity());
                            }
                        }).setRightItemTextRes(R.string.next_text).setRightOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                // The values come from UserConfig at click time, not from the
                                // views on screen, so only what has already been stored counts.
                                List<String> userTags = UserConfig.getInstance(getActivity()).getUserTags();
                                String description = UserConfig.getInstance(getActivity()).getUserDescription();
                                // The checks run in a fixed order (name, description, tags); the
                                // first missing one shows its tip and returns, so only one tip
                                // appears per tap.
                                if (StringUtils.isEmpty(UserConfig.getInstance(getActivity()).getUserName())) {
                                    ToastUtil.show(getActivity(), R.string.me_profile_username_tip_text);
                                    return;
                                }

                                if (TextUtils.isEmpty(description)) {
                                    ToastUtil.show(getActivity(), R.string.me_profile_description_tip_text);
                                    return;
                                }

                                // A null tag list and an empty one both block moving on.
                                if (userTags == null || userTags.size() == 0) {
                                    ToastUtil.show(getActivity(), R.string.me_profile_usertag_tip_text);
                                    return;
                                }
                                // Reached only when name, description and at least one tag are all
                                // present.
                                startActivity(new Intent(getActivity(),
                                        TabBarActivity.class));
                            }
                        })));
    }

    private void initContentView() {
        Integer.valueOf(Integer.parseInt(UserConfig.getInstance(getActivity()).getIsPhonePrivacy()));
        // Every section of the shared profile content is turned on here, including the header,
        // tags, phone visibility and description.
        ProfileBuilder builder = new ProfileBuilder().setShowHeader(true).setShowUserName(true).setShowSex(true)
                .setShowTag(true).setShowPhonePublic(true).setShowDescription(true).setShowPhoneText(true);
        // This class's simple name is passed with the builder when the content fragment instance
        // is obtained.
        meProfileContentFramgent = MeProfileContentFramgent.getIntance(ProfileFragment.class.getSimpleName(), builder);
        replaceFragment(R.id.fl_me_profile_content, meProfileContentFramgent);
    }

    @Override
    public void onFragmentResult(int resultCode, Bundle bundle) {
        super.onFragmentResult(resultCode, bundle);
        // The null check covers results that arrive before initContentView has created the content
        // fragment.
        if (meProfileContentFramgent != null) {
            meProfileContentFramgent.onFragmentResult(resultCode, bundle);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (meProfileContentFramgent != null) {
            meProfileContentFramgent.onActivityResult(requestCode, resultCode, data);
        }
    }
}
