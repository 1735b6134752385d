package com.garvolix.practice.ui.main.practice.post.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garvolix.practice.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.practice.ui.main.practice.post.item.MyPostCompanyViewItem;
import com.garvolix.practice.ui.main.practice.post.item.MyPostViewItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Description： 我的岗位适配器（单位、岗位、分隔线），每个条目自己生成视图
 */
public class MyPostAdapter extends BaseAdapter {
	private Context context;
	private List<BaseAdapterItem> list;

	public enum ViewType {
		Company(0), Post(1), Line15(2);

		private int type;

		private ViewType(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}
	}

	public MyPostAdapter(Context context) {
		this.context = context;
		this.list = new ArrayList<BaseAdapterItem>();
	}

	public void addModel(BaseAdapterItem model) {
		this.list.add(model);
	}

	public void clearModel() {
		this.list.clear();
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public BaseAdapterItem getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return ViewType.values().length;
	}

	@Override
	public int getItemViewType(int position) {
		if (getItem(position) instanceof MyPostCompanyViewItem) {
			return ViewType.Company.getType();
		} else if (getItem(position) instanceof MyPostViewItem) {
			return ViewType.Post.getType();
		}
		return ViewType.Line15.getType();
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		return getItem(position).getView(context, position, view, viewGroup);
	}

}
