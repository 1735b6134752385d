/*
 * A base wheel adapter whose items are inflated from one layout resource and filled with text.
 * Subclasses give the item count and getItemText, and getItem puts that text into the TextView
 * picked by itemTextResource. Views passed in as convertView are reused instead of inflated again.
 * Data set observers are kept in a list through register and unregister.
 */
package com.garvolix.practice.views.wheel.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 条目为一段文字的滚轮适配器：条目布局itemResource里的itemTextResource显示getItemText
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

	protected Context context;
	private int itemResource;
	private int itemTextResource;
	/**
	 * Plain add and remove, so registering the same observer twice stores it twice, and each
	 * unregister removes one copy.
	 */
	private List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

	/**
	 * @param itemResource     条目布局
	 * @param itemTextResource 条目布局中显示文字的TextView，0表示布局本身就是TextView
	 */
	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.itemResource = itemResource;
		this.itemTextResource = itemTextResource;
	}

	public void setItemTextResource(int itemTextResource) {
		this.itemTextResource = itemTextResource;
	}

	/**
	 * 第index个条目的文字
	 */
	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// An index outside 0..getItemsCount()-1 gives null instead of a view.
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		// A recycled view is reused and only its text is replaced.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(itemResource, parent, false);
		}
		// With itemTextResource 0, the root of the item layout must itself be a TextView;
		// otherwise the child with that id must be one, or the cast fails.
		TextView textView = (TextView) (itemTextResource == 0 ? convertView : convertView.findViewById(itemTextResource));
		textView.setText(getItemText(index));
		return convertView;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		// An empty item is the same layout with its text left as inflated; a recycled view comes
		// back untouched.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(itemResource, parent, false);
		}
		return convertView;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observers.remove(observer);
	}
}
