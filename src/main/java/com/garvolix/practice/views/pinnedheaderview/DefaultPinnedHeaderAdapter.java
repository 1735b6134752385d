/*
 * Adapter base that maps each list position to a pinned-header state (hidden, shown or pushed up),
 * using an isMove hook that subclasses can override.
 */
package com.garvolix.practice.views.pinnedheaderview;

import android.content.Context;

import com.garvolix.practice.ui.base.adapter.DefaultAdapter;

/**
 * 使用PinnedHeaderListView时构造一个BaseAdapter
 */
public abstract class DefaultPinnedHeaderAdapter<T> extends DefaultAdapter<T>
		implements PinnedHeaderListView.PinnedHeaderAdapter {

	public DefaultPinnedHeaderAdapter(Context ctx) {
		super(ctx);
	}

	// 0: 隐藏, 1: 显示, 2: 被推上
	@Override
	public int getPinnedHeaderState(int position) {
		// An empty list or a negative position hides the header.
		if (getCount() == 0 || position < 0) {
			return 0;
		}

		return isMove(position) ? 2
				: 1;
	}

	public boolean isMove(int position) {
		return false;
	}

}
