/*
 * Drives a report list with several row types, where each ReportModel carries the ViewType that
 * both picks its row kind and builds its view item. ViewType acts as the item factory handed to
 * DefaultAdapter, and the adapter's view-type numbers come from each constant's type field rather
 * than its ordinal. After the base class produces a row, rows whose tag is a checkbox item are
 * given the adapter's OnSelectListener.
 */
package com.garvolix.practice.ui.main.report;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.base.adapter.IViewItem;
import com.garvolix.practice.ui.main.report.item.ReportCheckboxViewItem;
import com.garvolix.practice.ui.main.report.item.ReportDriverViewItem;
import com.garvolix.practice.ui.main.report.item.ReportLineViewItem;
import com.garvolix.practice.ui.main.report.item.ReportTitleViewItem;

public class ReportAdapter extends DefaultAdapter<ReportAdapter.ReportModel> {

	private OnSelectListener onSelectListener;
	
	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	public ReportAdapter(Context context) {
		super(context);
	}
	
	@Override
	public int getViewTypeCount() {
		// The four constants give a count of 4. Their type values 0, 1, 3 and 2 cover 0 to 3, as a
		// ListView adapter requires every view type to stay below this count.
		return ViewType.values().length;
	}

	@Override
	public int getItemViewType(int position) {
		// This returns the explicit type value, not the ordinal: Line is declared third but
		// returns 3.
		return getItem(position).getViewType().getType();
	}

	@Override
	public DefaultAdapter.IViewItemAdapter<ReportAdapter.ReportModel> getViewItemAdapter(
			int position) {
		return getItem(position).getViewType();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The tag is checked with instanceof, so only checkbox rows get the listener. It is set
		// again on every call, so recycled rows always point at the current listener.
		View view = super.getView(position, convertView, parent);
		Object object = view.getTag();
		if (object instanceof ReportCheckboxViewItem) {
			ReportCheckboxViewItem checkboxViewItem = (ReportCheckboxViewItem) object;
			checkboxViewItem.setOnSelectListener(onSelectListener);
		}
		return view;
	}

	public enum ViewType implements
			DefaultAdapter.IViewItemAdapter<ReportAdapter.ReportModel> {
		Text(0) {
			@Override
			public IViewItem<ReportModel> getViewItem(Context context,
					ViewGroup viewGroup) {
				return new ReportTitleViewItem(context, viewGroup);
			}
		},
		CheckBox(1) {
			@Override
			public IViewItem<ReportModel> getViewItem(Context context,
					ViewGroup viewGroup) {
				return new ReportCheckboxViewItem(context, viewGroup);
			}
		},
		/**
		 * Line is declared before Driver but numbered 3, so declaration order does not match
		 * view-type numbers. A new constant needs the next unused number below the constant count.
		 */
		Line(3) {
			@Override
			public IViewItem<ReportModel> getViewItem(Context context,
					ViewGroup viewGroup) {
				return new ReportLineViewItem(context, viewGroup);
			}
		},
		Driver(2) {
			@Override
			public IViewItem<ReportModel> getViewItem(Context context,
					ViewGroup viewGroup) {
				return new ReportDriverViewItem(context, viewGroup);
			}
		};

		ViewType(int type) {
			this.type = type;
		}

		private int type;

		public int getType() {
			return type;
		}
	}

	public interface OnSelectListener {
		/**
		 * This receives the tapped model and its list position; ReportFragment uses the position
		 * to uncheck every other row.
		 */
		void onSelectClick(ReportModel model, int position);
	}
	
	public static class ReportModel {

		private ViewType viewType;
		private int hintRes;
		private int count;
		private String title;
		/**
		 * isCheck is an object Boolean, and ReportFragment unboxes it when reading. Each model
		 * built there therefore passes false rather than null.
		 */
		private Boolean isCheck;

		/**
		 * Used for title, checkbox and line rows; hintRes and count keep their default of 0.
		 */
		public ReportModel(ViewType viewType, String title, Boolean isCheck) {
			this.viewType = viewType;
			this.title = title;
			this.isCheck = isCheck;
		}

		/**
		 * Sets hintRes and count but leaves title null.
		 */
		public ReportModel(ViewType viewType, int hintRes, int count,
				Boolean isCheck) {
			this.viewType = viewType;
			this.hintRes = hintRes;
			this.count = count;
			this.isCheck = isCheck;
		}

		public ViewType getViewType() {
			return viewType;
		}

		public void setViewType(ViewType viewType) {
			this.viewType = viewType;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public Boolean getIsCheck() {
			return isCheck;
		}

		public void setIsCheck(Boolean isCheck) {
			this.isCheck = isCheck;
		}

		public int getHintRes() {
			return hintRes;
		}

		public void setHintRes(int hintRes) {
			this.hintRes = hintRes;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

	}

}
