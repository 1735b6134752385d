package com.garvolix.practice.views.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel adapter interface
 * 
 */
public interface WheelViewAdapter {
    // Count of items

	/**
	 * 得到条目数量
	 */
	int getItemsCount();
    // Layout view for specified item
    /**
     * Called when a wheel requests a view to interact with the user.
     * Applications should re-use old views if possible.
     */
	View getItem(int index, View convertView, ViewGroup parent);
   // Layout view for empty item
	View getEmptyItem(View convertView, ViewGroup parent);

    // Register an observer object that gets notified when the data set changes
	/**
	 * Register a DataSetObserver to receive notifications of changes
	 * in the data set represented by this Adapter.
	 * This method is used by views and layouts that depend on information
	 * about the data. 用于view 更新item数目变化时回调
	 */
	void registerDataSetObserver(DataSetObserver observer);
    // Unregister an observer previously registered with registerDataObserver()
	void unregisterDataSetObserver(DataSetObserver observer);
}
