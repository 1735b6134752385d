/*
 * Backs an editable practice experience list with four kinds of row: a title-and-content row, a
 * vertical variant of it, a delete button and a 10dp spacer. Each MeExperienceModel carries its
 * ViewType. That enum constant gives the row's view type number and also acts as the factory that
 * builds the matching view item, so a new row kind needs one new enum constant. After the base
 * adapter returns a row, getView passes the current delete listener to the row's tag if that tag
 * is a delete item.
 */
package com.garvolix.practice.ui.main.practice.experience.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.base.adapter.IViewItem;
import com.garvolix.practice.ui.main.practice.experience.item.DeleteExperienceViewItem;
import com.garvolix.practice.ui.main.practice.experience.item.ExperienceContentVerticalViewItem;
import com.garvolix.practice.ui.main.practice.experience.item.ExperienceContentViewItem;
import com.garvolix.practice.ui.main.practice.experience.item.Line10ViewItem;

/**
 * 个人详情实习经历
 */
public class PracticeExperienceUpdateAdapter extends DefaultAdapter<PracticeExperienceUpdateAdapter.MeExperienceModel> {

	/**
	 * Returns 4, one per enum constant. Android requires every value from getItemViewType to lie
	 * between 0 and this count minus one, and that holds because the position numbers run from 0
	 * to 3.
	 */
	@Override
	public int getViewTypeCount() {
		return ViewType.values().length;
	}

	@Override
	public int getItemViewType(int position) {
		// Each item must have a non-null view type, or getViewType().getPosition() throws a
		// NullPointerException; the no-argument MeExperienceModel constructor leaves it null.
		MeExperienceModel model = getItem(position);
		return model.getViewType().getPosition();
	}

	@Override
	public DefaultAdapter.IViewItemAdapter<MeExperienceModel> getViewItemAdapter(int position) {
		// The ViewType constant is itself the IViewItemAdapter, so the row's type decides which
		// view item class gets built.
		return getItem(position).getViewType();
	}

	/**
	 * Kept on the adapter, not on each item, so the listener can be handed again to every delete
	 * row the adapter returns.
	 */
	private OnExperienceActionListener onExperienceActionListener;

	public void setOnExperienceActionListener(OnExperienceActionListener onExperienceActionListener) {
		this.onExperienceActionListener = onExperienceActionListener;
	}

	public PracticeExperienceUpdateAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The listener is reassigned on every call, not only when a row is created. This way
		// recycled delete rows, and rows made before setOnExperienceActionListener was called, all
		// end up with the current listener.
		View view = super.getView(position, convertView, parent);
		if (view != null) {
			if (view.getTag() != null && view.getTag() instanceof DeleteExperienceViewItem) {
				DeleteExperienceViewItem deleteExperienceViewItem = (DeleteExperienceViewItem) view.getTag();
				deleteExperienceViewItem.setOnExperienceActionListener(onExperienceActionListener);
			}
		}
		return view;
	}

	/** 经历点击操作接口 */
	public interface OnExperienceActionListener {

		/** 删除 */
		void deleteExperience();
	}

	public enum ViewType implements DefaultAdapter.IViewItemAdapter<MeExperienceModel> {

		/** 内容 */
		Experience_Content(0) {
			@Override
			public IViewItem<MeExperienceModel> getViewItem(Context context, ViewGroup viewGroup) {
				return new ExperienceContentViewItem(context, viewGroup);
			}
		}
		/** 内容（纵向） */
		,
		Experience_Content_Vertical(1) {
			@Override
			public IViewItem<MeExperienceModel> getViewItem(Context context, ViewGroup viewGroup) {
				return new ExperienceContentVerticalViewItem(context, viewGroup);
			}
		}
		/** 删除 */
		, Delete_Experience(2) {
			@Override
			public IViewItem<MeExperienceModel> getViewItem(Context context, ViewGroup viewGroup) {
				return new DeleteExperienceViewItem(context, viewGroup);
			}
		}
		/** 10dp间隔 */
		, Line_10dip(3) {
			@Override
			public IViewItem<MeExperienceModel> getViewItem(Context context, ViewGroup viewGroup) {
				return new Line10ViewItem(context, viewGroup);
			}
		};

		/**
		 * The view type number reported to the list. The four constants use 0 to 3 in declaration
		 * order.
		 */
		private int position;

		ViewType(int position) {
			this.position = position;
		}

		public int getPosition() {
			return position;
		}
	}

	/**
	 * Holds the data for one row. In this adapter only viewType is read; the content view items
	 * read the title, content, arrow and asterisk fields. Rows such as the delete button or the
	 * spacer can be built with the single-argument constructor.
	 */
	public static class MeExperienceModel {

		/** 类型 */
		private ViewType viewType;

		/** 是否有必填标识 */
		private boolean hasAsterisk;

		/** 是否有箭头 */
		private boolean hasArrow;

		/** 标题 */
		private int titleRes;

		/** 内容 */
		private String contentText;

		/** 二级代号 */
		private int resultCode;

		/** 提示 */
		private int contentHintRes;

		public MeExperienceModel() {
		}

		public MeExperienceModel(ViewType viewType) {
			this.viewType = viewType;
		}

		public MeExperienceModel(ViewType viewType, boolean hasAsterisk, boolean hasArrow, int titleRes,
				String contentText, int resultCode, int contentHintRes) {
			this.viewType = viewType;
			this.hasAsterisk = hasAsterisk;
			this.hasArrow = hasArrow;
			this.titleRes = titleRes;
			this.contentText = contentText;
			this.resultCode = resultCode;
			this.contentHintRes = contentHintRes;
		}

		public ViewType getViewType() {
			return viewType;
		}

		public void setViewType(ViewType viewType) {
			this.viewType = viewType;
		}

		public boolean isHasAsterisk() {
			return hasAsterisk;
		}

		public void setHasAsterisk(boolean hasAsterisk) {
			this.hasAsterisk = hasAsterisk;
		}

		public boolean isHasArrow() {
			return hasArrow;
		}

		public void setHasArrow(boolean hasArrow) {
			this.hasArrow = hasArrow;
		}

		public int getTitleRes() {
			return titleRes;
		}

		public void setTitleRes(int titleRes) {
			this.titleRes = titleRes;
		}

		public String getContentText() {
			return contentText;
		}

		public void setContentText(String contentText) {
			this.contentText = contentText;
		}

		public int getResultCode() {
			return resultCode;
		}

		public void setResultCode(int resultCode) {
			this.resultCode = resultCode;
		}

		public int getContentHintRes() {
			return contentHintRes;
		}

		public void setContentHintRes(int contentHintRes) {
			this.contentHintRes = contentHintRes;
		}
	}
}
