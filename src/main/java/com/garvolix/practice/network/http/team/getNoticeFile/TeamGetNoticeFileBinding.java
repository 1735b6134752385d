/*
 * Exposes a notice-file result's list as display data: the constructor stores the result's list,
 * and getDisplayData returns that list.
 */
package com.garvolix.practice.network.http.team.getNoticeFile;

import android.content.Context;

import com.garvolix.practice.db.team.TeamNotifyFileModel;
import com.garvolix.practice.network.getModel.IModelBinding;

import java.util.ArrayList;
import java.util.List;

public class TeamGetNoticeFileBinding implements
		IModelBinding<List<TeamNotifyFileModel>, TeamGetNoticeFileResult> {

	public TeamGetNoticeFileBinding(Context context, TeamGetNoticeFileResult getNoticeResult) {
		if (getNoticeResult != null) {
			// The result's list is shared, not copied, and a null list from the result replaces
			// the empty default.
			teamNofityFileModels = getNoticeResult.getResult();
		}
	}

	/**
	 * Field initializers run before the constructor body whatever their position, so this list
	 * stays empty when the constructor gets a null result.
	 */
	private List<TeamNotifyFileModel> teamNofityFileModels = new ArrayList<TeamNotifyFileModel>();
	
	@Override
	public List<TeamNotifyFileModel> getDisplayData() {
		return teamNofityFileModels;
	}
}
