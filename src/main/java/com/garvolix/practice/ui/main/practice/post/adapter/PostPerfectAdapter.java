/*
 * Serves a mixed list of BaseAdapterItem objects, each of which builds its own row view. The
 * adapter holds only the list and the Context. getItemViewType maps each item's concrete class to
 * a ViewType number, so the ListView recycles views only between rows of the same kind, and
 * getView delegates to the item's own getView. The add, insert, remove and clear methods change
 * the list without calling notifyDataSetChanged, so the list view shows the edits only after that
 * is called.
 */
package com.garvolix.practice.ui.main.practice.post.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garvolix.practice.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.practice.ui.base.adapter.item.BaseAdapterLine15Item;
import com.garvolix.practice.ui.main.practice.post.item.PostPerfectAddViewItem;
import com.garvolix.practice.ui.main.practice.post.item.PostPerfectCompanyViewItem;
import com.garvolix.practice.ui.main.practice.post.item.PostPerfectContactViewItem;
import com.garvolix.practice.ui.main.practice.post.item.PostPerfectPostViewItem;
import com.garvolix.practice.ui.main.practice.post.item.PostPerfectSalaryViewItem;
import com.garvolix.practice.ui.main.practice.post.item.PostPerfectTeacherViewItem;
import com.garvolix.practice.ui.main.practice.post.item.PostPerfectTitleViewItem;

import java.util.ArrayList;
import java.util.List;

public class PostPerfectAdapter extends BaseAdapter {
	private Context context;
	/**
	 * getCount and getItem treat a null list as empty.
	 */
	private List<BaseAdapterItem> list;

	public void addModel(BaseAdapterItem model) {
		this.list.add(model);
	}

	/**
	 * Inserts at index and shifts later items down; index must lie in 0..size or List.add throws
	 * IndexOutOfBoundsException.
	 */
	public void addModels(int index, BaseAdapterItem model) {
		this.list.add(index, model);
	}

	/**
	 * A null model is ignored; otherwise the first element equal to model is removed, and nothing
	 * changes if it is absent.
	 */
	public void removeModel(BaseAdapterItem model) {
		if (model != null) {
			this.list.remove(model);
		}
	}

	public void clearModel() {
		this.list.clear();
	}
	
	/**
	 * The numbers run from 0 to 7 without gaps, which getItemViewType relies on, because ListView
	 * expects view types in 0..getViewTypeCount()-1.
	 */
	public enum ViewType {
		Title(0), Add(1), Company(2), Contact(3), Post(4), Teacher(5), Salary(6), Line15(
				7);

		private int type;

		private ViewType(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}
	}

	public PostPerfectAdapter(Context context) {
		this.context = context;
		this.list = new ArrayList<BaseAdapterItem>();
	}

	public PostPerfectAdapter(Context context, List<BaseAdapterItem> list) {
		this.context = context;
		// The caller's list is kept by reference, so changes made through either side are seen by
		// both.
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : this.list.size();
	}

	@Override
	public BaseAdapterItem getItem(int position) {
		return list == null ? null : this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Returns 8, one slot per ViewType constant.
		return ViewType.values().length;
	}

	@Override
	public int getItemViewType(int position) {
		// An item matching none of the checks keeps 0, the same type as Title; an item that is an
		// instance of several checked classes takes the first match in this order.
		int type = 0;
		if (getItem(position) instanceof PostPerfectTitleViewItem) {
			type = ViewType.Title.getType();
		} else if (getItem(position) instanceof PostPerfectAddViewItem) {
			type = ViewType.Add.getType();
		} else if (getItem(position) instanceof PostPerfectCompanyViewItem) {
			type = ViewType.Company.getType();
		} else if (getItem(position) instanceof PostPerfectContactViewItem) {
			type = ViewType.Contact.getType();
		} else if (getItem(position) instanceof PostPerfectPostViewItem) {
			type = ViewType.Post.getType();
		} else if (getItem(position) instanceof PostPerfectTeacherViewItem) {
			type = ViewType.Teacher.getType();
		} else if (getItem(position) instanceof PostPerfectSalaryViewItem) {
			type = ViewType.Salary.getType();
		} else if (getItem(position) instanceof BaseAdapterLine15Item) {
			type = ViewType.Line15.getType();
		} 
		return type;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		// Each item builds or rebinds its own row, and a recycled view passed here comes from an
		// item of the same view type.
		return getItem(position).getView(context, position, view,
				viewGroup);
	}
	
}
