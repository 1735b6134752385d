/*
 * A LineBreakLayout that turns a list of strings into TextViews inflated from
 * layout_item_find_master_tag, one per string, in list order.
 */
package com.garvolix.practice.views.label;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.widget.LineBreakLayout;

import java.util.List;

/**
 * 标签栏：每个标签一个layout_item_find_master_tag，放不下时换行
 */
public class LabelView extends LineBreakLayout {

	public LabelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 换上给定的标签
	 */
	public void addLabels(List<String> labels) {
		// Old tags are removed first, so each call replaces the whole set; an empty list leaves
		// the view empty. A null list throws NullPointerException in the loop.
		removeAllViews();
		for (String label : labels) {
			// Inflating with this as parent but not attached gives the TextView layout params
			// built for this layout; addView then adds it.
			TextView labelTV = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_item_find_master_tag, this, false);
			labelTV.setText(label);
			addView(labelTV);
		}
	}
}
