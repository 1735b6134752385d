/*
 * Base row holder that inflates its layout once in the constructor, then records the latest
 * position and model from onRefreshView. Subclasses give the layout id, find child views in
 * onInitLayout, and use getModel, findViewById and the resource helpers when redrawing.
 */
package com.garvolix.practice.ui.base.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class DefaultViewItem<T> implements IViewItem<T> {

	private Context context;
	private LayoutInflater inflater;
	private int position;
	private View view;
	private T model;
	private ViewGroup viewGroup;

	public DefaultViewItem(Context context, ViewGroup viewGroup) {
		this.context = context;
		this.viewGroup = viewGroup;
		inflater = LayoutInflater.from(context);
		// Both abstract hooks run inside the superclass constructor, before subclass field
		// initializers, so they cannot rely on subclass fields.
		int layoutId = onCreateLayout();
		// With attachToRoot false the parent supplies layout params without the view being added
		// to it, since the list adds rows itself.
		view = inflater.inflate(layoutId, viewGroup, false);
		onInitLayout(view);
	}

	public abstract int onCreateLayout();

	public abstract void onInitLayout(View view);

	public Context getContext() {
		return context;
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	public int getPosition() {
		return position;
	}

	public T getModel() {
		return model;
	}

	public ViewGroup getViewGroup() {
		return viewGroup;
	}

	public String getString(int result) {
		String res = null;
		if (result == 0) {
			return res;
		}
		res = getContext().getResources().getString(result);
		return res;
	}

	public Drawable getDrawable(int result) {
		Drawable res = null;
		if (result == 0) {
			return res;
		}
		res = getContext().getResources().getDrawable(result);
		return res;
	}

	public int getColor(int result) {
		return getContext().getResources().getColor(result);
	}

	public View findViewById(int id) {
		return getView().findViewById(id);
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public void onRefreshView(int position, T model) {
		this.position = position;
		this.model = model;
	}

}
