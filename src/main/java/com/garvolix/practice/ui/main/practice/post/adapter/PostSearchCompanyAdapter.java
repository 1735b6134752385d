/*
 * Fills search-result rows for PracticeOrgan entries with the organisation's name and address.
 * Rows are inflated from layout_item_post_search_company only when the list offers none to reuse,
 * and their child views are cached in a ViewHolder stored as the view's tag.
 */
package com.garvolix.practice.ui.main.practice.post.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.http.base.PracticeOrgan;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.utils.StringUtils;

public class PostSearchCompanyAdapter extends
		DefaultAdapter<PracticeOrgan> {
	

	public PostSearchCompanyAdapter(final Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View view, final ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			view = this.getInflater().inflate(R.layout.layout_item_post_search_company,
					parent, false);
			holder = new ViewHolder();
			holder.image_iv = (ImageView) view
					.findViewById(R.id.image_iv);
			holder.organName_tv = (TextView) view
					.findViewById(R.id.organName_tv);
			holder.organAddress_tv = (TextView) view
					.findViewById(R.id.organAddress_tv);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		PracticeOrgan model = this.getItem(position);
		String corporationName = model.getOrganName();
		// Empty values are written as an empty string rather than skipped, so a recycled row never
		// keeps the previous organisation's name or address.
		if (!StringUtils.isEmpty(corporationName)) {
			holder.organName_tv.setText(corporationName);
		} else {
			holder.organName_tv.setText("");
		}
		String corporationAddress = model.getOrganAddress();
		if (!StringUtils.isEmpty(corporationAddress)) {
			holder.organAddress_tv.setText(corporationAddress);
		} else {
			holder.organAddress_tv.setText("");
		}
		return view;
	}

	/**
	 * Caches the row's child views so findViewById runs once per inflated row.
	 */
	class ViewHolder {
		ImageView image_iv;
		TextView organName_tv;
		TextView organAddress_tv;
	}
}
