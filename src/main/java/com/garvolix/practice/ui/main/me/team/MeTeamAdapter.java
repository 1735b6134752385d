/*
 * Backs the team list, where each model names its own row kind: a header text row or a team image
 * row. That enum constant both gives the numeric view type and builds the row view. After the base
 * class produces a row, views whose tag is a TeamImageViewItem get the adapter's exit listener.
 * This is reassigned on every call, so a reused view always carries the current listener.
 */
package com.garvolix.practice.ui.main.me.team;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.practice.ui.base.BaseFragment;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.base.adapter.IViewItem;
import com.garvolix.practice.ui.main.me.team.item.TeamImageViewItem;
import com.garvolix.practice.ui.main.me.team.item.TeamTextViewItem;

public class MeTeamAdapter extends DefaultAdapter<MeTeamAdapter.MeTeamModel>{
	/**
	 * May stay null; it is handed to team rows as it is.
	 */
	private OnExitTeamItemListener onExitTeamItemListener;

	public void setOnExitTeamItemListener(OnExitTeamItemListener onExitTeamItemListener) {
		this.onExitTeamItemListener = onExitTeamItemListener;
	}

	public MeTeamAdapter(Context context) {
		super(context);
	}
	
	@Override
	public int getViewTypeCount() {
		// Two constants give a count of 2, so the type numbers 0 and 1 stay within range as the
		// list requires.
		return ViewType.values().length;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).getViewType().type;
	}

	@Override
	public IViewItemAdapter<MeTeamModel> getViewItemAdapter(int position) {
		return getItem(position).getViewType();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// Header rows fail this tag check and are left unchanged.
		if (view.getTag() instanceof TeamImageViewItem) {
			TeamImageViewItem viewItem = (TeamImageViewItem) view.getTag();
			viewItem.setOnExitTeamItemListener(onExitTeamItemListener);
		}
		return view;
	}

	public interface OnExitTeamItemListener {
		public void onTeamExit(MeTeamModel item);
	}
	
	/**
	 * Each constant is both the row kind and the factory for its row view. The number passed to
	 * the constructor is the view type reported to the list, so numbers must be distinct and start
	 * at 0.
	 */
	public enum ViewType implements IViewItemAdapter<MeTeamModel> {
		Text(0) {
			@Override
			public IViewItem<MeTeamModel> getViewItem(Context context, ViewGroup viewGroup) {
				return new TeamTextViewItem(context, viewGroup);
			}

		}, 
		Image(1) {
			@Override
			public IViewItem<MeTeamModel> getViewItem(Context context, ViewGroup viewGroup) {
				return new TeamImageViewItem(context, viewGroup);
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
	 * One list row. Header rows set only viewType and titleRes. Team rows set the name, image
	 * path, type, class, id, certified flag and leader flag. isShowDelete has no constructor
	 * argument and starts false.
	 */
	public static class MeTeamModel {
		private int titleRes;
		private String teamName;
		private String teamImagePath;
		private String teamType;
		private Class<?> clazz;
		private String teamID;
		/**
		 * Boxed, so unlike isLeader it can hold null.
		 */
		private Boolean isCertified;
		private boolean isLeader;
		private boolean isShowDelete;

		private ViewType viewType;

		public MeTeamModel() {
		}

		public Class<?> getClazz() {
			return clazz;
		}

		public void setClazz(Class<?> clazz) {
			this.clazz = clazz;
		}

		public MeTeamModel(ViewType viewType) {
			this.viewType = viewType;
		}
		
		public MeTeamModel(ViewType viewType, int titleRes) {
			this.viewType = viewType;
			this.titleRes = titleRes;
		}

		public MeTeamModel(ViewType viewType, String teamNameString, String teamImagePath, String teamType, Class<?> clazz, String teamID, Boolean isCertified, boolean isLeader) {
			this.viewType = viewType;
			this.teamName = teamNameString;
			this.teamImagePath = teamImagePath;
			this.teamType = teamType;
			this.clazz = clazz;
			this.teamID = teamID;
			this.isCertified = isCertified;
			this.isLeader = isLeader;
		}
		
		
		public ViewType getViewType() {
			return viewType;
		}
		
		public void setViewType(ViewType viewType) {
			this.viewType = viewType;
		}

		public int getTitleRes() {
			return titleRes;
		}

		public void setTitleRes(int titleRes) {
			this.titleRes = titleRes;
		}

		public String getTeamName() {
			return teamName;
		}

		public void setTeamName(String teamName) {
			this.teamName = teamName;
		}
		
		public String getTeamImagePath() {
			return teamImagePath;
		}

		public void setTeamImagePath(String teamImagePath) {
			this.teamImagePath = teamImagePath;
		}
		
		public String getTeamType() {
			return teamType;
		}

		public void setTeamType(String teamType) {
			this.teamType = teamType;
		}
		
		public String getTeamID() {
			return teamID;
		}

		public void setTeamID(String teamID) {
			this.teamID = teamID;
		}

		public Boolean getIsCertified() {
			return isCertified;
		}

		public void setIsCertified(Boolean isCertified) {
			this.isCertified = isCertified;
		}

		public boolean isShowDelete() {
			return isShowDelete;
		}

		public void setShowDelete(boolean isShowDelete) {
			this.isShowDelete = isShowDelete;
		}

		public boolean isLeader() {
			return isLeader;
		}

		public void setLeader(boolean isLeader) {
			this.isLeader = isLeader;
		}

		/**
		 * Creates a new instance through clazz's no-argument constructor on each call. It returns
		 * null when clazz is null, when the instance is not a BaseFragment, or when creation
		 * throws; the exception is only logged.
		 */
		public BaseFragment getFragment() {
			try {
				if (clazz != null) {
					Object object = clazz.newInstance();
					if (object instanceof BaseFragment) {
						return (BaseFragment) object;
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return null;
		}
	}
}
