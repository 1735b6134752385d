/*
 * Row with a fixed layout and no data binding. It only inflates layout_item_line_15dip and reads
 * nothing from its model.
 */
package com.garvolix.practice.ui.main.me.profile.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.me.profile.adapter.MeProfileAdapter;

public class Line15ViewItem extends DefaultViewItem<MeProfileAdapter.MeProfileModel> {

	public Line15ViewItem(Context context, ViewGroup viewGroup) {
		super(context, viewGroup);
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_item_line_15dip;
	}

	/**
	 * Nothing to look up, because none of this layout's views change after inflation.
	 */
	@Override
	public void onInitLayout(View view) {
		
	}

}
