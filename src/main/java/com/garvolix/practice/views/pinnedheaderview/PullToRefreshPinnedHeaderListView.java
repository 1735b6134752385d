/*
 * A pull-to-refresh wrapper, built on this project's PullToRefreshBase, whose inner scrolling view
 * is a vertical PinnedHeaderListView.
 */
package com.garvolix.practice.views.pinnedheaderview;

import android.content.Context;
import android.util.AttributeSet;

import com.garvolix.practice.views.pulltorefresh.internal.PullToRefreshBase;

/**
 * 可下拉刷新的PinnedHeaderListView
 */
public class PullToRefreshPinnedHeaderListView extends PullToRefreshBase<PinnedHeaderListView> {

	public PullToRefreshPinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected PinnedHeaderListView createRefreshableView(Context context, AttributeSet attrs) {
		PinnedHeaderListView listView = new PinnedHeaderListView(context, attrs);
		// The inner list is built with the wrapper's XML attributes and given the platform list
		// id, so code that looks up android.R.id.list finds it.
		listView.setId(android.R.id.list);
		return listView;
	}
}
