/*
 * Builds a POST request for the user/getMyFriends endpoint, with create fixing the version at
 * "1.0". getResultClass and newResponse make the base class parse the reply as HttpUserListResult
 * inside a DefaultHttpResponse. UserGetMyFriendsComplete relies on that type when it casts the
 * parsed result. The path is held in CMD_URL and repeated in getUrlAction.
 */
package com.garvolix.practice.network.http.user.getMyFriends;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;
import com.garvolix.practice.network.http.base.HttpUserListResult;

public class UserGetMyFriendsCmd extends BaseHttpPostCmd {
	
	private static final String CMD_URL = "user/getMyFriends";

	public static UserGetMyFriendsCmd create(Context context, RequestParameters params) {
		return new UserGetMyFriendsCmd(context, "1.0", params);
	}
	
	public UserGetMyFriendsCmd(Context context, String version,
			RequestParameters params) {
		super(context, version, CMD_URL, params);
	}

	@Override
	protected String getUrlAction() {
		return "user/getMyFriends";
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
