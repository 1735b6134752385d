/*
 * Contract for one list row: supplies its view and redraws it for a position and model.
 */
package com.garvolix.practice.ui.base.adapter;

import android.view.View;

public interface IViewItem<T> {

	View getView();

	void onRefreshView(int position, T model);

}
