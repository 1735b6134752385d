/*
 * Adapts a list of strings to the wheel widget. The base class builds or reuses each row from
 * layout_item_wheel, and the list supplies both the item count and the text put into tv_title.
 */
package com.garvolix.practice.views.wheel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.practice.R;

import java.util.List;

/**
 * The simple List wheel adapter
 * 
 */
public class WheelCommonAdapter extends AbstractWheelTextAdapter {

	private List<String> strings;

	/**
	 * Constructor
	 */
	public WheelCommonAdapter(Context context, List<String> array) {

		super(context, R.layout.layout_item_wheel, 0);
		setItemTextResource(R.id.tv_title);
		this.strings = array;
	}

	@Override
	public int getItemsCount() {
		return strings.size();
	}

	@Override
	protected CharSequence getItemText(int index) {
		return strings.get(index);
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// The base class supplies the row view, and the text is then set directly on tv_title, so
		// index must lie in 0..size-1.
		View view = super.getItem(index, convertView, parent);
		TextView tv = (TextView) view.findViewById(R.id.tv_title);
		tv.setText(strings.get(index));
		return view;
	}
}
