/*
 * Turns MeTeamFileModel entries into rows of the team file list, where each entry's ViewType both
 * picks the row class and serves as the item-view adapter. Title rows use TitleViewItem and Item
 * rows use DownloadViewItem. getView passes the activity's download click listener to each
 * DownloadViewItem row every time a row is bound, so recycled rows always call the current
 * listener. Every view that is returned is also recorded once in viewList.
 */
package com.garvolix.practice.ui.main.me.team.file;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.practice.db.team.TeamFileModel;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.base.adapter.IViewItem;
import com.garvolix.practice.ui.main.me.team.file.item.DownloadViewItem;
import com.garvolix.practice.ui.main.me.team.file.item.TitleViewItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件列表adapter
 */
public class TeamFileAdapter extends DefaultAdapter<TeamFileAdapter.MeTeamFileModel>{
	private OnDownloadItemClickListener onDownloadItemClickListener;
	public List<View> viewList = new ArrayList<View>();

	public TeamFileAdapter(Context context) {
		super(context);
	}

	/**
	 * 设置下载监听
	 * @param onDownloadItemClickListener
	 */
	public void setOnDownloadItemClickListener(
			OnDownloadItemClickListener onDownloadItemClickListener) {
		this.onDownloadItemClickListener = onDownloadItemClickListener;
	}


	@Override
	public int getViewTypeCount() {
		// The count equals the number of ViewType constants, two, which matches the getType values
		// 0 and 1 that each row reports.
		return ViewType.values().length;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).getViewType().getType();
	}

	@Override
	public IViewItemAdapter<MeTeamFileModel> getViewItemAdapter(
			int position) {
		return getItem(position).getViewType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// Only rows tagged with a DownloadViewItem receive the listener, so title rows are left
		// alone.
		if (view.getTag() instanceof DownloadViewItem) {
			DownloadViewItem viewItem = (DownloadViewItem) view.getTag();
			viewItem.setOnDownloadItemClickListener(onDownloadItemClickListener);
		}
		// contains compares by equals over the whole list, so each recycled view is stored only
		// once.
		if (!viewList.contains(view)) {
			viewList.add(view);
		}
		return view;
	}

	/**
	 * Each constant carries the view-type number the list uses for recycling and creates the
	 * matching row class.
	 */
	public static enum ViewType implements IViewItemAdapter<MeTeamFileModel> {
		Title(0) {
			@Override
			public IViewItem<MeTeamFileModel> getViewItem(Context context,
					ViewGroup viewGroup) {
				return new TitleViewItem(context, viewGroup);
			}
		},
		Item(1) {
			@Override
			public IViewItem<MeTeamFileModel> getViewItem(Context context,
					ViewGroup viewGroup) {
				return new DownloadViewItem(context, viewGroup);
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

	/**
	 * 文件数据模型
	 */
	public static class MeTeamFileModel {
		/** ViewType 类型 */
		private ViewType viewType;

		/**
		 * Builds a row without a title letter, as callBack does for file rows with ViewType.Item.
		 */
		public MeTeamFileModel(ViewType viewType) {
			this.viewType = viewType;
		}

		/** 数据 */
		private TeamFileModel teamFileModel;

		/** 标记字母 */
		private String titleLetter;

		/**
		 * Download percentage from 0 to 100, set by the activity when a page loads and from task
		 * progress.
		 */
		private int progressCount;

		/**
		 * Builds a row that also carries a title letter.
		 */
		public MeTeamFileModel(ViewType viewType, String titleLetter) {
			this.viewType = viewType;
			this.titleLetter = titleLetter;
		}

		public ViewType getViewType() {
			return viewType;
		}

		public void setViewType(ViewType viewType) {
			this.viewType = viewType;
		}

		public String getTitleLetter() {
			return titleLetter;
		}

		public TeamFileModel getTeamFileModel() {
			return teamFileModel;
		}

		public void setTeamFileModel(TeamFileModel teamFileModel) {
			this.teamFileModel = teamFileModel;
		}

		public void setTitleLetter(String titleLetter) {
			this.titleLetter = titleLetter;
		}

		public int getProgressCount() {
			return progressCount;
		}

		public void setProgressCount(int progressCount) {
			this.progressCount = progressCount;
		}
	}


	/**
	 * 文件下载点击接口
	 */
	public interface OnDownloadItemClickListener {
		/**
		 * 下载ITEM 点击事件
		 */
		void onDownloadItemClick(TeamFileModel teamFileModel);
	}

}
