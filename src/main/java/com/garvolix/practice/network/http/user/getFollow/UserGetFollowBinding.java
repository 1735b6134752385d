/*
 * Exposes the list of users carried by a follow-list result as display data.
 */
package com.garvolix.practice.network.http.user.getFollow;

import android.content.Context;

import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.base.HttpUserModel;

import java.util.ArrayList;
import java.util.List;

public class UserGetFollowBinding implements IModelBinding<List<HttpUserModel>, UserGetFollowResult> {

	/**
	 * Starts as an empty list, so a null result yields an empty list. A non-null result replaces
	 * it with the result's content list as returned, which may itself be null.
	 */
	private List<HttpUserModel> result = new ArrayList<HttpUserModel>();

	public UserGetFollowBinding(Context context, UserGetFollowResult results) {

		if (results != null) {
            result = results.getResult().getContent();
		}
	}

	@Override
	public List<HttpUserModel> getDisplayData() {
		return result;
	}
}
