/*
 * Defines the JSON POST command for "user/findPassword". Callers send the phone number and the new
 * password under KEY_USER_PHONE and KEY_PASSWORD. The result type and response come from
 * BaseHttpJsonPostCmd.
 */
package com.garvolix.practice.network.http.user.findPassword;

import android.content.Context;

import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.practice.network.base.BaseHttpJsonPostCmd;

public class FindPasswordCmd extends BaseHttpJsonPostCmd {

	private static final String CMD_URL = "user/findPassword";
	
	public static final String KEY_PASSWORD = "password";
	public static final String KEY_USER_PHONE = "userPhone";
	
	public static FindPasswordCmd create(Context context , JsonRequestParameters params){
		return new FindPasswordCmd(context , "1.0" , params);
	}

	public FindPasswordCmd(Context context, String version, JsonRequestParameters params) {
		super(context, version, CMD_URL, params);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}
}
