/*
 * Describes login by a third-party openid as a POST command to "user/loginByOpenid", built the
 * same way as the phone login. create fixes API version "1.0", and the overrides name
 * HttpUserResult as the parsed type and DefaultHttpResponse as the response holder. The KEY_
 * constants name the request parameters: the openid, a type, profile fields such as nickname,
 * gender and image URL, and location.
 */
package com.garvolix.practice.network.http.user.loginbyopenid;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;
import com.garvolix.practice.network.http.base.HttpUserResult;

/**
 * 根据openid登录
 */
public class LoginByOpenidCmd extends BaseHttpPostCmd {
	/**
	 * Given both to super and to getUrlAction, so the two stay in step.
	 */
	private static final String CMD_URL = "user/loginByOpenid";
	
	public static final String KEY_OPENID = "openid";
	public static final String KEY_NICKNAME = "nickName";
	public static final String KEY_GENDER = "gender";
	public static final String KEY_IMGURL = "imgUrl";
	public static final String KEY_TYPE  = "type";
	public static final String KEY_LATITUDE = "latitude";
	public static final String KEY_LONGITUDE = "longitude";
	
	public static LoginByOpenidCmd create(Context context , RequestParameters requestParams) {
		// All instances from this factory use API version "1.0".
		return new LoginByOpenidCmd(context, "1.0", requestParams);
	}
	
	public LoginByOpenidCmd(Context context,String apiVersion,  RequestParameters requestParams) {
		super(context, apiVersion, CMD_URL, requestParams);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	@Override
	public Class<?> getResultClass() {
		return HttpUserResult.class;
	}

	@Override
	protected IResponse<?> newResponse() {
		// Typed to HttpUserResult, matching getResultClass.
		return new DefaultHttpResponse<HttpUserResult>() ;
	}

}
