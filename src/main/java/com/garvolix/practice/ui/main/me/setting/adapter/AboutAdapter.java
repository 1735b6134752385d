/*
 * Supplies rows for a list whose models each carry their own row kind. The adapter asks the
 * model's ViewType for both the numeric view type and the factory that builds the row view, so
 * adding an enum constant adds a row kind.
 */
package com.garvolix.practice.ui.main.me.setting.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.base.adapter.IViewItem;
import com.garvolix.practice.ui.main.me.setting.adapter.item.AboutTextViewItem;

public class AboutAdapter extends DefaultAdapter<AboutAdapter.AboutModel>{
	public AboutAdapter(Context context) {
		super(context);
	}
	
	@Override
	public int getViewTypeCount() {
		// The count equals the number of enum constants, so each constant's type number must stay
		// below it; here Text is 0 and the count is 1.
		return ViewType.values().length;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).getViewType().getType();
	}

	@Override
	public IViewItemAdapter<AboutModel> getViewItemAdapter(int position) {
		// The model's enum constant is itself the factory; Text builds an AboutTextViewItem.
		return getItem(position).getViewType();
	}

	public enum ViewType implements IViewItemAdapter<AboutModel> {
		Text(0) {
			@Override
			public IViewItem<AboutModel> getViewItem(Context context, ViewGroup viewGroup) {
				return new AboutTextViewItem(context, viewGroup);
			}
		};
		
		
		private int type;

		private ViewType(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}
	}
	
	public static class AboutModel {
		private int titleRes;
		private ViewType viewType;
		
		public AboutModel(ViewType viewType, int titleRes) {
			this.viewType = viewType;
			this.titleRes = titleRes;
		}

		public int getTitleRes() {
			return titleRes;
		}

		public void setTitleRes(int titleRes) {
			this.titleRes = titleRes;
		}

		public ViewType getViewType() {
			return viewType;
		}

		public void setViewType(ViewType viewType) {
			this.viewType = viewType;
		}
	}
}
