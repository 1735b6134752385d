/*
 * Defines the POST command for "user/follow". The target user goes under KEY_USERID, and the
 * version is fixed at "1.0" by create.
 */
package com.garvolix.practice.network.http.user.follow;

import android.content.Context;

import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;

public class FollowCmd extends BaseHttpPostCmd {

	private static final String CMD_URL = "user/follow";
	
	public static final String KEY_USERID = "userID";
	
	public static FollowCmd create(Context context , RequestParameters params){
		return new FollowCmd(context , "1.0" , params);
	}
	public FollowCmd(Context context, String version, RequestParameters params) {
		super(context, version, CMD_URL, params);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}
}
