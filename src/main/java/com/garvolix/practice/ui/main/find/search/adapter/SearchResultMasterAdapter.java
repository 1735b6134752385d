/*
 * Fills a cell for each expert in combined search results with an avatar and a name. Unlike the
 * other adapters here, it extends ArrayAdapter, which holds the list passed to the constructor.
 * The resource id goes to the superclass, while getView inflates its own fixed layout.
 */
package com.garvolix.practice.ui.main.find.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.http.base.HttpUserModel;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.StringUtils;

import java.util.List;

/**
 * 综合搜索结果里的达人格子：头像、姓名
 */
public class SearchResultMasterAdapter extends ArrayAdapter<HttpUserModel> {

	public SearchResultMasterAdapter(Context context, int resource, List<HttpUserModel> objects) {
		super(context, resource, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_job_show_daren, parent, false);
		}
		HttpUserModel userModel = getItem(position);
		ImageView headerIV = (ImageView) convertView.findViewById(R.id.iv_daren_header);
		// An empty or missing URL falls back to the default photo, so a reused cell does not keep
		// an earlier avatar; this cell uses the loader's medium dynamic-image call rather than the
		// small head call.
		if (!StringUtils.isEmpty(userModel.getUserImgUrl())) {
			ImageLoaderUtil.getInstance().displayMediumDynamicImage(getContext(), userModel.getUserImgUrl(), headerIV);
		} else {
			headerIV.setImageResource(R.drawable.icon_me_contact_photo);
		}
		((TextView) convertView.findViewById(R.id.tv_daren_name)).setText(StringUtils.filterNull(userModel.getUserName()));
		return convertView;
	}
}
