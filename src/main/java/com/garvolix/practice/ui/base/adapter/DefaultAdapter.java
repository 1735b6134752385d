/*
 * Base list adapter that keeps its items in an ArrayList and builds rows through view items. When
 * no recycled row exists, getView gets a new IViewItem from the subclass's IViewItemAdapter and
 * stores it as the row's tag. On every call it passes that item the position and model to redraw.
 * The add and remove methods only change the list; callers call notifyDataSetChanged for the view
 * to update.
 */
package com.garvolix.practice.ui.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: DefaultAdapter
 */
public abstract class DefaultAdapter<T> extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<T> list;

	public DefaultAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = new ArrayList<T>();
	}

	public Context getContext() {
		return context;
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	public View inflater(int layout, ViewGroup parent, boolean attachToRoot) {
		return inflater.inflate(layout, parent, attachToRoot);
	}

	/**
	 * Returns null for resource id 0 or a null context instead of throwing.
	 */
	public String getString(int result) {
		String res = null;

		if (getContext() == null || result == 0) {
			return res;
		}
		res = getContext().getResources().getString(result);
		return res;
	}

	public int getColor(int result) {
		return getContext().getResources().getColor(result);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {

		// Returns null on an empty list; a position outside a non-empty list still throws from
		// List.get.
		return (list == null || list.size()==0) ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IViewItem<T> viewItem = null;
		// For a new row, the factory creates the item, which is kept as the view's tag so the same
		// object is reused when the row is recycled.
		if (convertView == null) {
			IViewItemAdapter<T> viewItemAdapter = getViewItemAdapter(position);
			if (viewItemAdapter != null) {
				viewItem = viewItemAdapter.getViewItem(getContext(), parent);
				convertView = viewItem.getView();
				convertView.setTag(viewItem);
			}
		} else {
			// Any other tag leaves viewItem null, and the row is returned without a refresh.
			if (convertView != null && convertView.getTag() != null
					&& convertView.getTag() instanceof IViewItem) {
				viewItem = (IViewItem<T>) convertView.getTag();
			}
		}
		if (viewItem != null) {
			viewItem.onRefreshView(position, getItem(position));
		}
		return convertView;

	}

	public void addModel(T model) {
		list.add(model);
	}

	public void addModel(int position, T model) {

		list.add(position, model);
	}

	public void addModels(List<T> models) {
		list.addAll(models);
	}

    public void clearModel() {
        list.clear();
    }

	public void addModels(int position, List<T> models) {

		list.addAll(position, models);
	}

	public void removeModel(T model) {

		if (model != null) {
			list.remove(model);
		}
	}

	public void removeModel(int position) {
		// Positions at or past the end are ignored; with size 3, position 3 does nothing.
		if (position < list.size()) {
			list.remove(position);
		}
	}

	public void removeModels(List<T> models) {
		if (models != null) {
			list.removeAll(models);
		}
	}

	/**
	 * Returns the live backing list, so changes made through it affect the adapter directly.
	 */
	public List<T> getModels() {
		return list;
	}

	/**
	 * The default returns null, so no row is built; subclasses override it to supply a factory,
	 * which may differ per position.
	 */
	public IViewItemAdapter<T> getViewItemAdapter(int position) {
		return null;
	}

	public interface IViewItemAdapter<T> {
		IViewItem<T> getViewItem(Context context, ViewGroup root);
	}
}
