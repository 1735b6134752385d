/*
 * A plain ListView subclass with only the XML constructor, used as the inner list of
 * PullToRefreshListView.
 */
package com.garvolix.practice.views.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * PullToRefreshListView里的列表
 */
public class TouchListView extends ListView {

	public TouchListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
