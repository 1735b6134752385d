/*
 * Switch row for whether the user's phone is public. Unlike the title, the checked state is read
 * from stored user config rather than from the model. A toggle is reported to the listener only if
 * one has been set.
 */
package com.garvolix.practice.ui.main.me.setting.item;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.network.http.base.UserPhoneType;
import com.garvolix.practice.ui.base.adapter.item.BaseSwitchViewItem;
import com.garvolix.practice.ui.main.me.main.MeAdapter;
import com.garvolix.practice.ui.main.me.main.MeModel;

public class PhonePublicTitleViewItem extends BaseSwitchViewItem<MeModel> {
	private MeAdapter.OnActionListener onActionListener;

	public void setOnActionListener(MeAdapter.OnActionListener onActionListener) {
		this.onActionListener = onActionListener;
	}

	public PhonePublicTitleViewItem(Context context, ViewGroup viewGroup) {
		super(context, viewGroup);
	}

	@Override
	public String getTitle() {
		return getString(getModel().getTitleRes());
	}

	@Override
	public String getContent() {
		return null;
	}

	@Override
	public boolean getCheckBoxChecked() {
		String phoneType = UserConfig.getInstance(getContext()).getIsPhonePrivacy();
		// The stored value must be a numeric string; a null or non-numeric value makes parseInt
		// throw NumberFormatException.
		Integer isOpenPrivacy = Integer.parseInt(phoneType);
		// The switch shows as on for any stored type other than Private.
		return isOpenPrivacy != UserPhoneType.Private.getType();
	}

	@Override
	public void onChecked(boolean isChecked) {
		if (onActionListener != null) {
			onActionListener.onUserPhonePublic(isChecked);
		}
	}
}
