/*
 * Defines the JSON POST command for "user/changePhone". It is built like the binding command:
 * create fixes version "1.0" and the endpoint, callers put the number under KEY_USERPHONE, and the
 * reply is read as HttpUserResult inside a DefaultHttpResponse.
 */
package com.garvolix.practice.network.http.user.changePhone;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.practice.network.base.BaseHttpJsonPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;
import com.garvolix.practice.network.http.base.HttpUserResult;

public class UserChangePhoneCmd extends BaseHttpJsonPostCmd {
	
	private static final String CMD_URL = "user/changePhone";
	
	public static String KEY_USERPHONE = "userPhone";
	
	/**
	 * Uses CMD_URL as urlname, so it matches getUrlAction.
	 */
	public static UserChangePhoneCmd create(Context context , JsonRequestParameters params){
		return new UserChangePhoneCmd(context , "1.0" , CMD_URL , params);
	}
	
	/**
	 * The public constructor accepts any urlname, but getUrlAction returns CMD_URL regardless.
	 */
	public UserChangePhoneCmd(Context context, String version, String urlname , JsonRequestParameters params) {
		super(context, version , urlname , params);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}
	
	/**
	 * Uses the same result type as the binding command, so one parsed user result serves both
	 * calls.
	 */
	@Override
	public Class<?> getResultClass() {
		return HttpUserResult.class;
	}
	
	@Override
	public IResponse<?> getResponse() {
		return new DefaultHttpResponse<Object>();
	}
}
