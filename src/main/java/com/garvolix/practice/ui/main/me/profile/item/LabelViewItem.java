/*
 * Shows a row with a title and a set of labels built from the model's string list.
 */
package com.garvolix.practice.ui.main.me.profile.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.me.profile.adapter.MeProfileAdapter;
import com.garvolix.practice.views.label.LabelView;

public class LabelViewItem extends DefaultViewItem<MeProfileAdapter.MeProfileModel> {

	TextView titleTV;
	
	LabelView labelLV;

	public LabelViewItem(Context context, ViewGroup viewGroup) {
		super(context, viewGroup);
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_item_me_profile_label;
	}

	@Override
	public void onInitLayout(View view) {
		titleTV = (TextView) view.findViewById(R.id.tv_title);
		labelLV = (LabelView) view.findViewById(R.id.lv_label);
	}

	@Override
	public void onRefreshView(int position, MeProfileAdapter.MeProfileModel model) {
		super.onRefreshView(position, model);
		if (model != null) {
			// A zero titleRes leaves the title text unchanged.
			if (titleTV != null && model.getTitleRes() != 0) {
				titleTV.setText(model.getTitleRes());
			}
			
			// A null list skips addLabels and leaves the label view as it was. Otherwise addLabels
			// runs on every refresh with the model's full list.
			if (labelLV != null && model.getList() != null) {
				labelLV.addLabels(model.getList());
			}
			
		}
	}
}
