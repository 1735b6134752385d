/*
 * News search result list whose rows are bound exactly as in SearchAllNewsAdapter; it adds nothing
 * of its own.
 */
package com.garvolix.practice.ui.main.find.search.adapter;

import android.content.Context;

/**
 * 资讯搜索结果列表，行与综合结果里的资讯相同
 */
public class SearchNewsAdapter extends SearchAllNewsAdapter {

	public SearchNewsAdapter(Context context) {
		super(context);
	}
}
