/*
 * Renders an about-page row as plain text: after the shared text-row layout is set up its arrow is
 * hidden, and the title is looked up from the model's string resource id.
 */
package com.garvolix.practice.ui.main.me.setting.adapter.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.practice.ui.base.adapter.item.BaseTextViewItem;
import com.garvolix.practice.ui.main.me.setting.adapter.AboutAdapter;

public class AboutTextViewItem extends BaseTextViewItem<AboutAdapter.AboutModel>{
	public AboutTextViewItem(Context context, ViewGroup viewGroup) {
		super(context, viewGroup);
	}

	@Override
	public void onInitLayout(View parent) {
		super.onInitLayout(parent);
		getArrowIV().setVisibility(View.GONE);
	}

	@Override
	public String getTitle() {
		return getString(getModel().getTitleRes());
	}
}
