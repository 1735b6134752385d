/*
 * Builds a POST request for the user/getMutualFriends endpoint, with create fixing the version at
 * "1.0" and the constructor passing CMD_URL to the base class. getResultClass and newResponse make
 * the base class parse the reply as HttpUserListResult inside a DefaultHttpResponse. getUrlAction
 * repeats the path as a literal, so keep both in step.
 */
package com.garvolix.practice.network.http.user.getMutualFriends;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;
import com.garvolix.practice.network.http.base.HttpUserListResult;

public class UserGetMutualFriendsCmd extends BaseHttpPostCmd {
	
	private static final String CMD_URL = "user/getMutualFriends";

	public static UserGetMutualFriendsCmd create(Context context, RequestParameters params) {
		return new UserGetMutualFriendsCmd(context, "1.0", params);
	}
	
	public UserGetMutualFriendsCmd(Context context, String version,
			RequestParameters params) {
		super(context, version, CMD_URL, params);
	}

	@Override
	protected String getUrlAction() {
		return "user/getMutualFriends";
	}
	
	@Override
	public Class<?> getResultClass() {
		return HttpUserListResult.class;
	}
	
	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse<HttpUserListResult>();
	}
}
