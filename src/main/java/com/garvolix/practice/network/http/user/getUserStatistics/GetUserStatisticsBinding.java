/*
 * Exposes the statistics from a reply and saves the favorites and follow counts into UserConfig as
 * strings, so a count of 12 is stored as "12". With a null reply nothing is saved and
 * getDisplayData returns null.
 */
package com.garvolix.practice.network.http.user.getUserStatistics;

import android.content.Context;

import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.network.getModel.IModelBinding;

public class GetUserStatisticsBinding implements IModelBinding<UserStatistics, GetUserStatisticsResult> {
	
	private UserStatistics userStatistics;
	
	public GetUserStatisticsBinding(Context context, GetUserStatisticsResult result) {
		if (result != null) {
			userStatistics = result.getResult();
			UserConfig.getInstance(context).setFavoritesCount(String.valueOf(userStatistics.getFavoritesCount()));
			UserConfig.getInstance(context).setFollowCount(String.valueOf(userStatistics.getFollowCount()));
		}
	}

	@Override
	public UserStatistics getDisplayData() {
		return userStatistics;
	}
}
