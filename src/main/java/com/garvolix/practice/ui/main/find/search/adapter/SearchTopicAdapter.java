/*
 * Topic search result list whose rows are bound exactly as in SearchAllTopicAdapter, with no
 * members of its own.
 */
package com.garvolix.practice.ui.main.find.search.adapter;

import android.content.Context;

/**
 * 话题搜索结果列表，行与综合结果里的话题相同
 */
public class SearchTopicAdapter extends SearchAllTopicAdapter {

	public SearchTopicAdapter(Context context) {
		super(context);
	}
}
