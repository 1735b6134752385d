/*
 * Tells whether an AbsListView is showing its very top: the first item is visible and its top edge
 * is not above the top padding.
 */
package com.garvolix.practice.views.dragTop;

import android.widget.AbsListView;

/**
 * 判断列表是否滚到了顶部，DragTopLayout据此决定能否拖动顶部视图
 */
public class AttachUtil {

	public static boolean isAdapterViewAttach(AbsListView listView) {
		if (listView != null && listView.getChildCount() > 0) {
			return listView.getFirstVisiblePosition() == 0
					&& listView.getChildAt(0).getTop() >= listView.getPaddingTop();
		}
		// A null list or a list with no child views counts as being at the top.
		return true;
	}
}
