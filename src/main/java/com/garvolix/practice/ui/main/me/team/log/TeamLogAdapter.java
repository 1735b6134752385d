/*
 * Backs a team-log list with three kinds of row. Each MeTeamLogModel row carries a ViewType, and
 * that enum constant both supplies the integer view type the list recycles by and builds the
 * IViewItem that draws the row. The adapter reads the row's ViewType through getItem for
 * getItemViewType and getViewItemAdapter, so every row needs a non-null ViewType before it is
 * shown. Depending on its kind, a row may also hold a log entry with a rating flag, a title string
 * resource, or a fragment class that is instantiated on demand.
 */
package com.garvolix.practice.ui.main.me.team.log;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.practice.db.team.TeamLogModel;
import com.garvolix.practice.ui.base.BaseFragment;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.base.adapter.IViewItem;
import com.garvolix.practice.ui.main.me.team.log.item.Line10ViewItem;
import com.garvolix.practice.ui.main.me.team.log.item.TeamLogImageViewItem;
import com.garvolix.practice.ui.main.me.team.log.item.TeamLogTitleViewItem;

public class TeamLogAdapter extends DefaultAdapter<TeamLogAdapter.MeTeamLogModel> {

	public static class MeTeamLogModel {
		private ViewType viewType;
		private TeamLogModel teamLogModel;
		private int titleRes;
		/**
		 * Fragment class that getFragment instantiates; each call builds a new instance rather
		 * than reusing one.
		 */
		private Class<?> clazz;
		private boolean isRating;

		public Class<?> getClazz() {
			return clazz;
		}

		public void setClazz(Class<?> clazz) {
			this.clazz = clazz;
		}

		public MeTeamLogModel() {
		}

		public MeTeamLogModel(ViewType viewType) {
			this.viewType = viewType;
		}

		public MeTeamLogModel(ViewType viewType, int titleRes) {
			this.viewType = viewType;
			this.titleRes = titleRes;
		}

		public MeTeamLogModel(ViewType viewType, TeamLogModel teamLogModel,
				boolean isRating) {
			this.viewType = viewType;
			this.teamLogModel = teamLogModel;
			this.isRating = isRating;
		}

		public ViewType getViewType() {
			return viewType;
		}

		public void setViewType(ViewType viewType) {
			this.viewType = viewType;
		}

		public TeamLogModel getTeamLogModel() {
			return teamLogModel;
		}

		public void setTeamLogModel(TeamLogModel teamLogModel) {
			this.teamLogModel = teamLogModel;
		}

		public int getTitleRes() {
			return titleRes;
		}

		public void setTitleRes(int titleRes) {
			this.titleRes = titleRes;
		}

		public boolean isRating() {
			return isRating;
		}

		public void setRating(boolean isRating) {
			this.isRating = isRating;
		}

		/**
		 * Uses the class's public no-argument constructor; returns null when no class is set, when
		 * the object is not a BaseFragment, or when instantiation throws.
		 */
		public BaseFragment getFragment() {
			try {
				if (clazz != null) {
					final Object object = clazz.newInstance();
					if (object instanceof BaseFragment) {
						return (BaseFragment) object;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * The type numbers 0, 1 and 2 are the list's row view types, and Android expects each one to
	 * fall between 0 and getViewTypeCount() minus 1, so a new constant needs the next unused
	 * number.
	 */
	public static enum ViewType implements IViewItemAdapter<MeTeamLogModel> {
		Image(0) {
			@Override
			public IViewItem<MeTeamLogModel> getViewItem(Context context,
					ViewGroup parent) {
				return new TeamLogImageViewItem(context, parent);
			}
		},
		Title(1){
			@Override
			public IViewItem<MeTeamLogModel> getViewItem(Context context,
					ViewGroup parent) {
				return new TeamLogTitleViewItem(context, parent);
			}
		},
		Line10(2){

			@Override
			public IViewItem<MeTeamLogModel> getViewItem(Context context, ViewGroup parent) {
				return new Line10ViewItem(context, parent);
			}
		};

		private ViewType(int type) {
			this.type = type;
		}

		private int type;

		public int getType() {
			return type;
		}

	}

	public TeamLogAdapter(Context context) {
		super(context);
	}

	@Override
	public int getViewTypeCount() {
		// The count follows the number of enum constants, so it stays in step with the type
		// numbers as long as they run 0, 1, 2 and onward without gaps.
		return ViewType.values().length;
	}

	@Override
	public int getItemViewType(int position) {
		// For example, a Title row returns 1, so only views built for Title rows are recycled into
		// it.
		return getItem(position).getViewType().type;
	}

	@Override
	public IViewItemAdapter<MeTeamLogModel> getViewItemAdapter(int position) {
		return getItem(position).getViewType();
	}

}
