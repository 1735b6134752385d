/*
 * Shows a switch row whose title comes from the model's string resource and whose checked state
 * mirrors the model's open flag. A toggle passes the model's sound type and the new state to the
 * listener, and does nothing while no listener is set.
 */
package com.garvolix.practice.ui.main.me.setting.item;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.practice.ui.base.adapter.item.BaseSwitchViewItem;
import com.garvolix.practice.ui.main.me.main.MeAdapter;
import com.garvolix.practice.ui.main.me.main.MeModel;

public class MessageSwitchViewItem extends BaseSwitchViewItem<MeModel> {
	private MeAdapter.OnActionListener onActionListener;

	public void setOnActionListener(MeAdapter.OnActionListener onActionListener) {
		this.onActionListener = onActionListener;
	}
	
	public MessageSwitchViewItem(Context context, ViewGroup viewGroup) {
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
		return getModel().isOpen();
	}

	@Override
	public void onChecked(boolean isChecked) {
		if (onActionListener != null) {
			onActionListener.onMessageSwitch(getModel().getSoundType(), isChecked);
		}
	}
}
