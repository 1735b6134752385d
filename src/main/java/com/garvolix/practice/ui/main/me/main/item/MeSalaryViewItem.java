/*
 * Binds a MeModel's title and content text into a two-text row, using the views that onInitLayout
 * looked up.
 */
package com.garvolix.practice.ui.main.me.main.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.me.main.MeModel;

public class MeSalaryViewItem extends DefaultViewItem<MeModel> {
	private TextView tv_title;
	private TextView tv_content;

	public MeSalaryViewItem(Context context, ViewGroup parent) {
		super(context, parent);
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_item_me_salary;
	}

	@Override
	public void onInitLayout(View layout) {
		tv_title = (TextView) layout.findViewById(R.id.tv_title);
		tv_content = (TextView) layout.findViewById(R.id.tv_content);
	}


	@Override
	public void onRefreshView(int position, MeModel model) {
		super.onRefreshView(position, model);
		// Unlike the other rows here, both texts are set without checks, so the model's values
		// always replace whatever the row showed before.
		tv_title.setText(model.getTitle());
		tv_content.setText(model.getContent());
	}

}
