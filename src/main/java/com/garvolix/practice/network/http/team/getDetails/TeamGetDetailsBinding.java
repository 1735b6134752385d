/*
 * Wraps a parsed team-details response so that getDisplayData hands the UI its TeamChatModel.
 */
package com.garvolix.practice.network.http.team.getDetails;

import android.content.Context;

import com.garvolix.practice.db.team.TeamChatModel;
import com.garvolix.practice.network.getModel.IModelBinding;

/**
 * 获取团队详情Model
 */
public class TeamGetDetailsBinding implements
        IModelBinding<TeamChatModel, TeamGetDetailsResult> {

	private TeamChatModel teamModel = new TeamChatModel();

	public TeamGetDetailsBinding(Context context, TeamGetDetailsResult teamGetDetailsResult) {

		// A null response keeps the empty model from the field initializer; otherwise the model is
		// replaced by whatever getResult returns.
		if (teamGetDetailsResult != null) {
			teamModel = teamGetDetailsResult.getResult();
		}
	}

	@Override
	public TeamChatModel getDisplayData() {
		return teamModel;
	}

}
