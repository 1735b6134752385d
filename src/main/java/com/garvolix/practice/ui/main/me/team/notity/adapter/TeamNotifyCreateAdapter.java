/*
 * Shows one cell per team, with the team logo and a check box that reflects whether the team is
 * selected. Each item wraps a team model with a checked flag that the caller owns. getView only
 * reads that flag, so a caller changes a selection by calling setChecked on the item and then
 * refreshing the adapter. The logo size is worked out from the screen width on every bind.
 */
package com.garvolix.practice.ui.main.me.team.notity.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.garvolix.practice.R;
import com.garvolix.practice.db.team.TeamChatModel;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.Tools;
import com.garvolix.practice.views.shapeimageview.RoundedImageView;

public class TeamNotifyCreateAdapter extends
		DefaultAdapter<TeamNotifyCreateAdapter.TeamNotifyCreateModel> {

	public TeamNotifyCreateAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = getInflater().inflate(
					R.layout.team_notify_check_item_layout, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.iv_team_logo = (RoundedImageView) convertView
					.findViewById(R.id.iv_team_logo);
			viewHolder.cb_team_check = (CheckBox) convertView
					.findViewById(R.id.cb_team_check);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		TeamNotifyCreateModel notifyModel = getItem(position);
		TeamChatModel teamChatModel = notifyModel.getTeamChatModel();
		String teamLogo = teamChatModel.getTeamLogoUrl();
		// A team without a logo URL gets the default drawable, which also replaces any image left
		// in a recycled row.
		if (!StringUtils.isEmpty(teamLogo)) {
			ImageLoaderUtil.getInstance().displaySmallTeamImage(getContext(),
					teamLogo, viewHolder.iv_team_logo);
		} else {
			viewHolder.iv_team_logo
					.setImageResource(R.drawable.icon_team_default_logo);
		}

		ViewGroup.LayoutParams logoParams = viewHolder.iv_team_logo.getLayoutParams();
		// getContext() must be an Activity because of this cast. The width left after a 20dp
		// margin is split into five columns, and each logo is a square one column wide minus 20dp.
		// Example: if dip2px(20) returns 60, a 1080px screen gives 1080-60=1020, then 1020/5=204,
		// then 204-60=144px per side.
		int widthPixels = Tools.getWindowSize(((Activity) getContext())).widthPixels;
		int allWidth = widthPixels - Tools.dip2px(getContext(), 20);
		int itemWidth = allWidth / 5;
		int itemInnerWidth = itemWidth - Tools.dip2px(getContext(), 20);
		logoParams.width = itemInnerWidth;
		logoParams.height = itemInnerWidth;
		viewHolder.iv_team_logo.setLayoutParams(logoParams);

		boolean isChecked = notifyModel.isChecked();
		if (isChecked) {
			viewHolder.cb_team_check.setChecked(true);
		} else {
			viewHolder.cb_team_check.setChecked(false);
		}
		return super.getView(position, convertView, parent);
	}

	class ViewHolder {
		RoundedImageView iv_team_logo;
		CheckBox cb_team_check;
	}

	/**
	 * Pairs a team with its selection state; the adapter reads both when it binds the cell.
	 */
	public static class TeamNotifyCreateModel {

		private boolean isChecked;

		private TeamChatModel teamChatModel;

		public TeamNotifyCreateModel() {
		}

		public TeamNotifyCreateModel(boolean isChecked,
				TeamChatModel teamChatModel) {
			this.isChecked = isChecked;
			this.teamChatModel = teamChatModel;
		}

		public boolean isChecked() {
			return isChecked;
		}

		public void setChecked(boolean isChecked) {
			this.isChecked = isChecked;
		}

		public TeamChatModel getTeamChatModel() {
			return teamChatModel;
		}

		public void setTeamChatModel(TeamChatModel teamChatModel) {
			this.teamChatModel = teamChatModel;
		}

	}
}
