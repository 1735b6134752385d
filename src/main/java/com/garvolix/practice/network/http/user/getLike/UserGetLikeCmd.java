/*
 * Builds a POST request for the user/getLike endpoint, with create fixing the version at "1.0".
 * The endpoint path reaches the base class both through the constructor and through getUrlAction.
 * Response creation is left to the base class, which parses the reply into the type getResultClass
 * returns.
 */
package com.garvolix.practice.network.http.user.getLike;

import android.content.Context;

import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.http.base.HttpUserListResult;

/**
 * Sends a user/getLike request and parses the reply as HttpUserListResult, which UserListComplete
 * casts to.
 */
public class UserGetLikeCmd extends BaseHttpPostCmd {
	
	public static final String KEY_TASKID = "taskID";
	
	private static final String CMD_URL = "user/getLike";
	
	
	public static UserGetLikeCmd create(Context context, RequestParameters params) {
		return new UserGetLikeCmd(context, "1.0", params);
	}
	
	public UserGetLikeCmd(Context context, String version,
			RequestParameters params) {
		super(context, version, CMD_URL, params);
	}

	@Override
	protected String getUrlAction() {
		return "user/getLike";
	}

	@Override
	public Class<?> getResultClass() {
		return HttpUserListResult.class;
	}
}
