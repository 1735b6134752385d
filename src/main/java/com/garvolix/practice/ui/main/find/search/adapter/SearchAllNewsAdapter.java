/*
 * Binds each news search result row to a NewsModel, showing its title and publish time. Rows are
 * inflated once and then reused. Both text views are looked up on every call, and filterNull is
 * applied to each value before it is set.
 */
package com.garvolix.practice.ui.main.find.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.db.news.NewsModel;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.utils.StringUtils;

/**
 * 搜索到的资讯：标题、发布时间
 */
public class SearchAllNewsAdapter extends DefaultAdapter<NewsModel> {

	public SearchAllNewsAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.layout_item_find_search_result_all_news, parent, false);
		}
		// Both fields are rewritten on every bind, so a recycled row does not keep the previous
		// item's text.
		NewsModel newsModel = getItem(position);
		((TextView) convertView.findViewById(R.id.news_title_tv)).setText(StringUtils.filterNull(newsModel.getNewsTitle()));
		((TextView) convertView.findViewById(R.id.news_publish_time_tv)).setText(StringUtils.filterNull(newsModel.getPublishTime()));
		return convertView;
	}
}
