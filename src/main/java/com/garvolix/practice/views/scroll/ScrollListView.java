/*
 * Lays out every adapter item inside a ScrollView as a plain vertical stack, building each row
 * once with no view recycling. Each setAdapter call rebuilds the stack from scratch.
 */
package com.garvolix.practice.views.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 在ScrollView中按Adapter依次添加全部条目
 * 
 */
public class ScrollListView extends ScrollView {

	private LinearLayout linearLayout;
	private BaseAdapter baseAdapter;

	public ScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollListView(Context context) {
		super(context);
	}

	public void setAdapter(BaseAdapter baseAdapter) {
		// A ScrollView holds a single child, so the vertical container is created and added only
		// on the first call and reused after that.
		if (linearLayout == null) {
			linearLayout = new LinearLayout(getContext());
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			linearLayout.setLayoutParams(params);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			addView(linearLayout);
		}
		// Clears rows from any earlier adapter before the new ones are added.
		linearLayout.removeAllViews();
		this.baseAdapter = baseAdapter;
		for (int i = 0; i < this.baseAdapter.getCount(); i++) {
			View v = baseAdapter.getView(i, null, ScrollListView.this);
			linearLayout.addView(v);
		}
	}

	
}
