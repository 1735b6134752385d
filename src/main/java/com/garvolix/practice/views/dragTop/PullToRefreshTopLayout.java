/*
 * Pull-to-refresh wrapper from the com.handmark.pulltorefresh library around a DragTopLayout. A
 * pull from the start is allowed only when that layout's isReadyForPull is true, and a pull from
 * the end is never allowed.
 */
package com.garvolix.practice.views.dragTop;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 可下拉刷新的DragTopLayout：顶部视图完全展开且内容在顶部时才能下拉
 */
public class PullToRefreshTopLayout extends PullToRefreshBase<DragTopLayout> {

	public PullToRefreshTopLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected DragTopLayout createRefreshableView(Context context, AttributeSet attrs) {
		// Only the context is passed on, so XML attributes given to this wrapper are not applied
		// to the inner layout.
		return new DragTopLayout(context);
	}

	@Override
	protected boolean isReadyForPullStart() {
		return getRefreshableView().isReadyForPull();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		// Always false, so pulling up from the bottom never starts a refresh.
		return false;
	}
}
