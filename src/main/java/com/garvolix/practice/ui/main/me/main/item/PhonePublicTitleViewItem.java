/*
 * Supplies a switch row in the profile list showing whether the user's phone number is public. The
 * title comes from the model and the checked state from UserConfig. onChecked passes a new state
 * to the listener.
 */
package com.garvolix.practice.ui.main.me.main.item;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.network.http.base.UserPhoneType;
import com.garvolix.practice.ui.base.adapter.item.BaseSwitchViewItem;
import com.garvolix.practice.ui.main.me.profile.adapter.MeProfileAdapter;

public class PhonePublicTitleViewItem extends
        BaseSwitchViewItem<MeProfileAdapter.MeProfileModel> {

    public PhonePublicTitleViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public String getTitle() {
        // The title is resolved from the model's title resource, so a model must be set before
        // this is called.
        return getString(getModel().getTitleRes());
    }

    @Override
    public String getContent() {
        return null;
    }

    @Override
    public boolean getCheckBoxChecked() {
        // The state is read from UserConfig on every call, not from the model. The stored string
        // is parsed to a number, and the switch is on for any value other than the Private type.
        Integer isPhonePublic = Integer.parseInt(UserConfig.getInstance(getContext()).getIsPhonePrivacy());
        // Comparing an Integer with an int unboxes it, so this compares values, not references.
        return isPhonePublic !=UserPhoneType.Private.getType();
    }

    private MeProfileAdapter.OnProfileActionListener onProfileActionListener;

    public void setOnProfileActionListener(
            MeProfileAdapter.OnProfileActionListener onProfileActionListener) {
        this.onProfileActionListener = onProfileActionListener;
    }

    @Override
    public void onChecked(boolean checked) {
        if (onProfileActionListener != null) {
            onProfileActionListener.onUserPhonePublic(checked);
        }
    }
}
