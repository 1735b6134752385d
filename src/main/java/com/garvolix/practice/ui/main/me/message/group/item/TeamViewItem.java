/*
 * Binds a team row by letting the base image-and-title item refresh first, then overwriting the
 * title with the team name and the image with the team logo or a default logo.
 */
package com.garvolix.practice.ui.main.me.message.group.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.garvolix.practice.R;
import com.garvolix.practice.db.team.TeamChatModel;
import com.garvolix.practice.ui.base.adapter.item.BaseImageTitleViewItem;
import com.garvolix.practice.ui.main.me.message.group.MeTeamLetterAdapter;
import com.garvolix.practice.utils.ImageLoaderUtil;

/**
 * 群组ItemView：团队Logo和名称
 */
public class TeamViewItem extends BaseImageTitleViewItem<MeTeamLetterAdapter.MeTeamLetterModel> {

	public TeamViewItem(Context context, ViewGroup viewGroup) {
		super(context, viewGroup);
	}

	@Override
	public void onRefreshView(int position, MeTeamLetterAdapter.MeTeamLetterModel model) {
		super.onRefreshView(position, model);
		// When the model or its team record is null, only the base refresh applies.
		if (model != null && model.getTeamChatModel() != null) {
			TeamChatModel teamChatModel = model.getTeamChatModel();
			getTitleTV().setText(teamChatModel.getTeamName());
			if (!TextUtils.isEmpty(teamChatModel.getTeamLogoUrl())) {
				ImageLoaderUtil.getInstance().displaySmallTeamImage(getContext(),
						teamChatModel.getTeamLogoUrl(), getImageIV());
			} else {
				getImageIV().setImageResource(R.drawable.icon_team_default_logo);
			}
		}
	}
}
