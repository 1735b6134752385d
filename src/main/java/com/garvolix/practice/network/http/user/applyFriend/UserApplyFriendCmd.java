/*
 * Describes the POST request to the apply-friend action. The base class gets the fixed path and
 * version, and the overrides name UserApplyFriendResult as the parse target and supply a matching
 * response object.
 */
package com.garvolix.practice.network.http.user.applyFriend;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

/**
 * 被申请好友
 * 
 * 
 */
public class UserApplyFriendCmd extends BaseHttpPostCmd {	
	private static final String CMD_URL="user/applyFriend";


	// applyFriend
	public static UserApplyFriendCmd create(Context context,
			RequestParameters params) {
		// The factory fixes the version at "1.0"; the public constructor accepts any version.
		return new UserApplyFriendCmd(context, "1.0", params);
	}

	public UserApplyFriendCmd(Context context, String version, RequestParameters params) {
		super(context, version, CMD_URL, params);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	@Override
	public Class<?> getResultClass() {
		return UserApplyFriendResult.class;
	}

	/**
	 * This override is public, while the matching overrides in the topic commands are protected.
	 */
	@Override
	public IResponse<?> newResponse() {
		return new DefaultHttpResponse<UserApplyFriendResult>();
	}
}
