/*
 * A pull-to-refresh wrapper, built on this project's PullToRefreshBase, around a vertical
 * TouchListView. It can also turn that list's vertical scrollbar on or off.
 */
package com.garvolix.practice.views.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.garvolix.practice.views.pulltorefresh.internal.PullToRefreshBase;

/**
 * 可下拉刷新、上拉加载的TouchListView
 */
public class PullToRefreshListView extends PullToRefreshBase<TouchListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected TouchListView createRefreshableView(Context context, AttributeSet attrs) {
		TouchListView listView = new TouchListView(context, attrs);
		// The inner list is built with the wrapper's XML attributes and given the platform list
		// id, so code that looks up android.R.id.list finds it.
		listView.setId(android.R.id.list);
		return listView;
	}

	public void setHasScrollBar(boolean hasScrollBar) {
		// This acts on the inner list, not on the wrapper.
		getRefreshableView().setVerticalScrollBarEnabled(hasScrollBar);
	}
}
