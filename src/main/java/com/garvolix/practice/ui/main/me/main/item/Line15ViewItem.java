/*
 * Inflates the fixed layout_item_line_15dip layout as a list row and binds no views, so the row
 * looks the same for every model.
 */
package com.garvolix.practice.ui.main.me.main.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.me.main.MeModel;

public class Line15ViewItem extends DefaultViewItem<MeModel> {

	public Line15ViewItem(Context context, ViewGroup parent) {
		super(context, parent);
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_item_line_15dip;
	}

	@Override
	public void onInitLayout(View layout) {
		
	}
}
