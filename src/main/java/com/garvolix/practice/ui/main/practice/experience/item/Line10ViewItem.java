/*
 * Provides the 10dp spacer row of the experience editing list. It only inflates a fixed layout and
 * has no child views to look up or bind.
 */
package com.garvolix.practice.ui.main.practice.experience.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.practice.experience.adapter.PracticeExperienceUpdateAdapter;

/**
 * 实习经历页面，行间距
 */
public class Line10ViewItem extends DefaultViewItem<PracticeExperienceUpdateAdapter.MeExperienceModel> {

	public Line10ViewItem(Context context, ViewGroup viewGroup) {
		super(context, viewGroup);
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_item_line_10dip;
	}

	/**
	 * Nothing is looked up here, so the row shows its layout exactly as inflated.
	 */
	@Override
	public void onInitLayout(View convertView) {
	}
}
