/*
 * Defines the POST command for "user/followCancel", the counterpart of FollowCmd. It uses the same
 * KEY_USERID key, and parsing is left to the base class.
 */
package com.garvolix.practice.network.http.user.followCancel;

import android.content.Context;

import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;

public class FollowCancelCmd extends BaseHttpPostCmd {

	private static final String CMD_URL = "user/followCancel";
	
	public static final String KEY_USERID = "userID";
	
	public static FollowCancelCmd create(Context context , RequestParameters params){
		return new FollowCancelCmd(context , "1.0" , params);
	}
	public FollowCancelCmd(Context context, String version, RequestParameters params) {
		super(context, version, CMD_URL, params);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}
}
