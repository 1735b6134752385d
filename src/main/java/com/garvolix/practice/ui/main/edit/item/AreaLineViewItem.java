/*
 * Row item for Line rows. It only passes construction on to the base line item and adds no
 * behavior.
 */
package com.garvolix.practice.ui.main.edit.item;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.practice.ui.base.adapter.item.BaseLineViewItem;
import com.garvolix.practice.ui.main.edit.adapter.AreaAdapter;

public class AreaLineViewItem extends BaseLineViewItem<AreaAdapter.AreaModel>
{

	public AreaLineViewItem(Context context, ViewGroup parent) {
		super(context, parent);
	}

}
