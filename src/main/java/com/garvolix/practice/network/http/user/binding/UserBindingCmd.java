/*
 * Defines the JSON POST command for the "user/binding2" endpoint. Callers fill a
 * JsonRequestParameters under the KEY_ names and pass it to create, which fixes the version at
 * "1.0". The reply is parsed as HttpUserResult and wrapped in a DefaultHttpResponse.
 */
package com.garvolix.practice.network.http.user.binding;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.practice.network.base.BaseHttpJsonPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;
import com.garvolix.practice.network.http.base.HttpUserResult;

public class UserBindingCmd extends BaseHttpJsonPostCmd {

	private static final String CMD_URL = "user/binding2";
	
	public static String KEY_USERPHONE = "userPhone";									
	public static String KEY_SMSVERIFYCODE = "smsVerifyCode";				
	public static String KEY_SHARESDKVERSION = "shareSDKVersion";						
	public static String KEY_PLATFORMCODE = "platFormCode";
	public static String KEY_NORMALBIND = "normalBind";
	
	/**
	 * Passes CMD_URL as the url name, so the base constructor and getUrlAction name the same
	 * endpoint.
	 */
	public static UserBindingCmd create(Context context, JsonRequestParameters params){
		return new UserBindingCmd(context , "1.0" , CMD_URL , params);
	}
	
	public UserBindingCmd(Context context, String version , String urlname , JsonRequestParameters params) {
		super(context, version , urlname , params);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}
	
	/**
	 * Tells the base command which type to parse the reply body into.
	 */
	@Override
	public Class<?> getResultClass() {
		return HttpUserResult.class;
	}
	
	/**
	 * Each call returns a new response holder.
	 */
	@Override
	public IResponse<?> getResponse() {
		return new DefaultHttpResponse<Object>();
	}
}
