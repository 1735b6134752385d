/*
 * An ExpandableListView that can expand every group at once and reads group and child counts
 * straight from its adapter when that adapter is a BaseExpandableListAdapter. The counting methods
 * return 0 for any other adapter type, so setExpandable then does nothing.
 */
package com.garvolix.practice.views.pulltorefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 使用BaseExpandableListAdapter构造的Adapter，则用此控件封装控件
 */
public class DefaultExpandableListView extends ExpandableListView {

	public DefaultExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DefaultExpandableListView(Context context) {
		super(context);
	}

	/**
	 * 是否全部展开
	 * 
	 * @param isExpandable
	 */
	public void setExpandable(boolean isExpandable) {
		// Only a true flag with a BaseExpandableListAdapter set starts expansion; passing false
		// never collapses groups already open.
		if (isExpandable
				&& (this.getAdapter() != null)
				&& this.getExpandableListAdapter() instanceof BaseExpandableListAdapter) {
			for (int i = 0; i < getGroupCount(); i++) {
				this.expandGroup(i);
			}
		}
	}

	// 获取二级列表数量
	public int getGroupCount() {
		int count = 0;
		// With no adapter, or an adapter of another type, the count stays 0.
		if (this.getExpandableListAdapter() instanceof BaseExpandableListAdapter) {
			BaseExpandableListAdapter wrapperAdapter = (BaseExpandableListAdapter) this
					.getExpandableListAdapter();
			count = wrapperAdapter.getGroupCount();
		}
		return count;
	}

	// 获取三级列表数量
	public int getChildCount(int groupPosition) {
		int count = 0;
		if (this.getExpandableListAdapter() instanceof BaseExpandableListAdapter) {
			BaseExpandableListAdapter wrapperAdapter = (BaseExpandableListAdapter) this
					.getExpandableListAdapter();
			count = wrapperAdapter.getChildrenCount(groupPosition);
		}
		return count;
	}

	/**
	 * 设置指示器
	 * 
	 * @param resId
	 */
	public void setGroupIndicator(int resId) {
		// Resolves the id against this view's context resources; an unknown id makes getDrawable
		// throw.
		Drawable d = getContext().getResources().getDrawable(resId);
		setGroupIndicator(d);
	}

}
