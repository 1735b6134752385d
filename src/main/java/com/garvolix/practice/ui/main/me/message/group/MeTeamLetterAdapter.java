/*
 * Feeds the group list, where each row model is either a letter header or a team row. The row's
 * ViewType constant serves both as the ListView view type number and as the factory for the row's
 * view item. The pinned header at the top of the list shows the letter of the row under it.
 */
package com.garvolix.practice.ui.main.me.message.group;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.db.team.TeamChatModel;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.base.adapter.IViewItem;
import com.garvolix.practice.ui.main.me.message.group.item.LetterViewItem;
import com.garvolix.practice.ui.main.me.message.group.item.TeamViewItem;
import com.garvolix.practice.views.pinnedheaderview.DefaultPinnedHeaderAdapter;

/**
 * TeamAdapter列表
 * 
 */
public class MeTeamLetterAdapter extends
		DefaultPinnedHeaderAdapter<MeTeamLetterAdapter.MeTeamLetterModel> {

	public MeTeamLetterAdapter(Context context) {
		super(context);
	}

	/**
	 * Letter maps to 0 and Team to 1, inside the range of 0 to getViewTypeCount() minus 1 that
	 * ListView requires.
	 */
	@Override
	public int getItemViewType(int position) {
		return getItem(position).getViewType().getType();
	}

	@Override
	public int getViewTypeCount() {
		return ViewType.values().length;
	}

	@Override
	public DefaultAdapter.IViewItemAdapter<MeTeamLetterAdapter.MeTeamLetterModel> getViewItemAdapter(
			int position) {
		// Each enum constant implements the item factory, so the constant itself is returned.
		return getItem(position).getViewType();
	}

	@Override
	public void refreshPinnedHeaderView(View headerView, int position,
			int alpaha) {
		TextView cityLetterTV = (TextView) headerView
				.findViewById(R.id.tv_title);
		MeTeamLetterModel typeModel = getItem(position);
		// Team rows carry their section letter too, so the header is right for any position; an
		// empty letter leaves the previous text in place.
		if (!TextUtils.isEmpty(typeModel.getLetter())) {
			cityLetterTV.setText(typeModel.getLetter());
		}
	}

	@Override
	public int getPinnedHeaderLayout() {
		return R.layout.layout_item_base_title;
	}

	/**
	 * 群组Letter Model
	 * 
	 */
	public static class MeTeamLetterModel {
		/**
		 * Decides the row's layout and, in the fragment, whether a click on the row opens a chat.
		 */
		private ViewType viewType;
		private TeamChatModel teamChatModel;
		private String letter;

		public MeTeamLetterModel(ViewType viewType) {
			this.viewType = viewType;
		}

		public MeTeamLetterModel(ViewType viewType, TeamChatModel teamChatModel,
				String letter) {
			this.viewType = viewType;
			this.teamChatModel = teamChatModel;
			this.letter = letter;
		}

		public ViewType getViewType() {
			return viewType;
		}

		public void setViewType(ViewType viewType) {
			this.viewType = viewType;
		}

		public TeamChatModel getTeamChatModel() {
			return teamChatModel;
		}

		public void setTeamChatModel(TeamChatModel teamChatModel) {
			this.teamChatModel = teamChatModel;
		}

		public String getLetter() {
			return letter;
		}

		public void setLetter(String letter) {
			this.letter = letter;
		}
	}

	public enum ViewType implements DefaultAdapter.IViewItemAdapter<MeTeamLetterModel> {
		Letter(0) {
			@Override
			public IViewItem<MeTeamLetterModel> getViewItem(Context context,
					ViewGroup viewGroup) {
				return new LetterViewItem(context, viewGroup);
			}
		},
		Team(1) {
			@Override
			public IViewItem<MeTeamLetterModel> getViewItem(Context context,
					ViewGroup viewGroup) {
				return new TeamViewItem(context, viewGroup);
			}
		};

		/**
		 * Type numbers must stay distinct and run from 0 without gaps, because getViewTypeCount()
		 * returns the number of constants.
		 */
		private int type;

		ViewType(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}
	}
}
