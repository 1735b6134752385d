/*
 * Drives a list of form rows for setting up a team, where each TeamCreateTextModel carries a
 * ViewType and that enum constant also builds the row's view item. The adapter turns each model
 * into an Android view-type id through ViewType.getType and into a view-item factory through
 * getViewItemAdapter, and DefaultAdapter does the rest of row creation. After the base class
 * returns a row, getView gives the shared OnSelectLocationClick listener to any row whose tag is a
 * TeamTextViewItem. A listener set later reaches a row only when getView next runs for it.
 */
package com.garvolix.practice.ui.main.me.team.create.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.practice.network.http.base.TeamApplyType;
import com.garvolix.practice.network.http.base.TeamType;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.base.adapter.IViewItem;
import com.garvolix.practice.ui.main.me.team.create.item.create.TeamCheckboxViewItem;
import com.garvolix.practice.ui.main.me.team.create.item.create.TeamEditViewItem;
import com.garvolix.practice.ui.main.me.team.create.item.create.TeamLineViewItem;
import com.garvolix.practice.ui.main.me.team.create.item.create.TeamRadioViewItem;
import com.garvolix.practice.ui.main.me.team.create.item.create.TeamTextViewItem;

public class TeamCreateTextAdapter extends DefaultAdapter<TeamCreateTextAdapter.TeamCreateTextModel> {

	/**
	 * One form row. titleRes and hintRes are resource ids that stay 0 when a constructor does not
	 * take them, and content stays null until setContent is called.
	 */
	public static class TeamCreateTextModel {
		private ViewType viewType;
		private int titleRes;
		private int contentNum;
		private String content;
		private int hintRes;

		/**
		 * Both choices start with a value, so reading them before any user pick never yields null.
		 */
		private TeamApplyType applytype = TeamApplyType.Default;
		private TeamType type = TeamType.Public;

		/**
		 * All three flags start false; only isLocation can be set through a constructor, the other
		 * two only through their setters.
		 */
		private boolean isIntro;
		private boolean isLocation;
		private boolean isApplyType;

		public TeamCreateTextModel(ViewType type) {
			this.viewType = type;
		}

		public TeamCreateTextModel(ViewType type, int titleRes) {
			this.viewType = type;
			this.titleRes = titleRes;
		}

		public TeamCreateTextModel(ViewType type, int titleRes, int hintRes) {
			this.viewType = type;
			this.titleRes = titleRes;
			this.hintRes = hintRes;
		}

		/**
		 * hintRes is the third argument and contentNum the fourth; an int fourth argument picks
		 * this overload, while a boolean picks the isLocation one.
		 */
		public TeamCreateTextModel(ViewType type, int titleRes,
								   int hintRes, int contentNum) {
			this.viewType = type;
			this.titleRes = titleRes;
			this.contentNum = contentNum;
			this.hintRes = hintRes;
		}

		/**
		 * The Boolean is unboxed on assignment, so passing null throws NullPointerException.
		 */
		public TeamCreateTextModel(ViewType type, int titleRes,
								   int hintRes, Boolean isLocation) {
			this.viewType = type;
			this.titleRes = titleRes;
			this.hintRes = hintRes;
			this.isLocation = isLocation;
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

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public int getHintRes() {
			return hintRes;
		}

		public void setHintRes(int hintRes) {
			this.hintRes = hintRes;
		}

		public TeamApplyType getApplytype() {
			return applytype;
		}

		public void setApplytype(TeamApplyType applytype) {
			this.applytype = applytype;
		}

		public TeamType getType() {
			return type;
		}

		public void setType(TeamType type) {
			this.type = type;
		}

		public int getContentNum() {
			return contentNum;
		}

		public void setContentNum(int contentNum) {
			this.contentNum = contentNum;
		}

		public boolean isLocation() {
			return isLocation;
		}

		public void setLocation(boolean isLocation) {
			this.isLocation = isLocation;
		}

		public boolean isIntro() {
			return isIntro;
		}

		public void setIntro(boolean isIntro) {
			this.isIntro = isIntro;
		}

		public boolean isApplyType() {
			return isApplyType;
		}

		public void setApplyType(boolean isApplyType) {
			this.isApplyType = isApplyType;
		}
	}

	public TeamCreateTextAdapter(Context context) {
		super(context);
	}

	/**
	 * Android needs every getItemViewType result to lie between 0 and this count minus one; the
	 * five constants use 0 to 4, so a new constant needs id 5.
	 */
	@Override
	public int getViewTypeCount() {
		return ViewType.values().length;
	}

	/**
	 * Null until setOnSelectLocationClick runs; getView forwards the current value, null included.
	 */
	private OnSelectLocationClick onSelectLocationClick;

	public void setOnSelectLocationClick(OnSelectLocationClick onSelectLocationClick) {
		this.onSelectLocationClick = onSelectLocationClick;
	}

	public interface OnSelectLocationClick{
		void onLocationClick();
		void onApplyTypeClick();
		void onIntroClick();
	}

	/**
	 * Example: a model built with ViewType.Radio reports 2, so only other Radio rows are recycled
	 * into it.
	 */
	@Override
	public int getItemViewType(int position) {
		return getItem(position).getViewType().getType();
	}

	/**
	 * The model's enum constant is the factory, so setViewType changes which view item gets built
	 * for it.
	 */
	@Override
	public IViewItemAdapter<TeamCreateTextModel> getViewItemAdapter(int position) {
		return getItem(position).getViewType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The tag is checked after the base adapter builds the row, so only text rows receive the
		// listener.
		View rv = super.getView(position, convertView, parent);
		if (rv.getTag() instanceof TeamTextViewItem){
			TeamTextViewItem textViewItem = (TeamTextViewItem) rv.getTag() ;
			textViewItem.setOnSelectLocationClick(onSelectLocationClick);
		}
		return rv;
	}

	/**
	 * Ids follow declaration order from 0, which keeps them inside the range set by
	 * getViewTypeCount.
	 */
	public enum ViewType implements IViewItemAdapter<TeamCreateTextModel>{
		Edit(0) {
			@Override
			public IViewItem<TeamCreateTextModel> getViewItem(Context context,
															  ViewGroup parent) {
				return new TeamEditViewItem(context,parent);
			}
		}, Line(1) {
			@Override
			public IViewItem<TeamCreateTextModel> getViewItem(Context context,
															  ViewGroup parent) {
				return new TeamLineViewItem(context,parent);
			}
		}, Radio(2){
			@Override
			public IViewItem<TeamCreateTextModel> getViewItem(Context context, ViewGroup viewGroup) {
				return new TeamRadioViewItem(context,viewGroup);
			}
		},Check(3) {
			@Override
			public IViewItem<TeamCreateTextModel> getViewItem(Context context, ViewGroup viewGroup) {
				return new TeamCheckboxViewItem(context,viewGroup);
			}
		},Text(4) {
			@Override
			public IViewItem<TeamCreateTextModel> getViewItem(Context context, ViewGroup viewGroup) {
				return new TeamTextViewItem(context,viewGroup);
			}
		};

		private int type;

		ViewType(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}
	}
}
