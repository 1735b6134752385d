/*
 * Defines the POST command for the user/removeFriend action; callers fill RequestParameters keyed
 * by KEY_USERID and pass them to create.
 */
package com.garvolix.practice.network.http.user.removeFriend;

import android.content.Context;

import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;

/**
 * 删除好友命令
 * 
 */
public class UserRemoveFriendCmd extends BaseHttpPostCmd {
	private static final String CMD_URL = "user/removeFriend";
	public static final String KEY_USERID = "userID";

	/**
	 * Fixes the version at "1.0"; use the public constructor to send another version, which still
	 * posts to CMD_URL.
	 */
	public static UserRemoveFriendCmd create(Context context, RequestParameters requestParameters) {
		return new UserRemoveFriendCmd(context, "1.0", requestParameters);
	}

	public UserRemoveFriendCmd(Context context, String version, RequestParameters requestParameters) {
		super(context, version, CMD_URL, requestParameters);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

}
