/*
 * Builds a vertical stack of comment rows, inflating one row layout for each string in a list.
 */
package com.garvolix.practice.ui.main.jobshow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.garvolix.practice.R;

import java.util.List;

public class CommentItemView extends LinearLayout {
	
	private LayoutInflater inflater;
	private List<String> list;

	public CommentItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initParam();
	}
	
	public CommentItemView(Context context) {
		super(context);
		initParam();
	}
	
	private void initParam() {
		inflater = LayoutInflater.from(getContext());
	}
	/**
	 * Rows are created only on the first call while list is still null; later calls just store the
	 * new list and add or remove no views.
	 */
	public void refreshView(List<String> list) {
		if (this.list == null) {
			for (String comment : list) {
				createItemView(comment);
			}
		}
		this.list = list;
	}
	
	private void createItemView(String comment) {
		View commentItemView = inflater.inflate(
				R.layout.layout_item_job_show_dynamic_comment, this, false);
		addView(commentItemView);
	}

}
