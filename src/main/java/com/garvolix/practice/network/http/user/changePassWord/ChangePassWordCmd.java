/*
 * Defines the POST command for "user/changePassWord", sent with plain RequestParameters through
 * BaseHttpPostCmd. Callers supply values under KEY_PASSWORD and KEY_NEWPASSWORD. It overrides
 * neither the result class nor the response, so both come from the base class.
 */
package com.garvolix.practice.network.http.user.changePassWord;

import android.content.Context;

import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;

public class ChangePassWordCmd extends BaseHttpPostCmd {
	
	private static final String CMD_URL = "user/changePassWord";
	
	public static final String KEY_PASSWORD = "password";
	public static final String KEY_NEWPASSWORD = "newPassword";
	
	public static ChangePassWordCmd create(Context context , RequestParameters params){
		return new ChangePassWordCmd(context , "1.0" , params);
	}

	public ChangePassWordCmd(Context context, String version, RequestParameters params) {
		super(context, version, CMD_URL, params);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

}
