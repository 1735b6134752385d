/*
 * Adds no behaviour of its own; it fixes BaseDriverViewItem's model type to DynamicModel for use
 * in the job-show list.
 */
package com.garvolix.practice.ui.main.jobshow.item;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.practice.ui.base.adapter.item.BaseDriverViewItem;
import com.garvolix.practice.ui.main.jobshow.model.DynamicModel;

public class DriverViewItem extends BaseDriverViewItem<DynamicModel> {
	
	public DriverViewItem(Context context, ViewGroup root) {
		super(context, root);
	}

}
