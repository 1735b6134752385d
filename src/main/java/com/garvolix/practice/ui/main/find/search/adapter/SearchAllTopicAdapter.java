/*
 * Binds each topic search result row to a TopicModel, showing its title wrapped in hash signs, so
 * a title abc appears as #abc#. The row layout is inflated only when the list passes no recycled
 * view.
 */
package com.garvolix.practice.ui.main.find.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.http.base.TopicModel;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;

/**
 * 搜索到的话题：#话题#
 */
public class SearchAllTopicAdapter extends DefaultAdapter<TopicModel> {

	public SearchAllTopicAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.layout_item_find_search_result_news, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_title)).setText("#" + getItem(position).getTopicTitle() + "#");
		return convertView;
	}
}
