/*
 * Defines the JSON-bodied POST command for user/update: callers build JsonRequestParameters using
 * the KEY_ constants as field names and call create. Unlike the form-style commands, it names
 * HttpUserResult as the class for the reply and supplies a DefaultHttpResponse typed for it.
 */
package com.garvolix.practice.network.http.user.update;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.practice.network.base.BaseHttpJsonPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;
import com.garvolix.practice.network.http.base.HttpUserResult;

public class UserUpdateCmd extends BaseHttpJsonPostCmd {

	/**
	 * Field names for the JSON body; the avatar and background images each come in two forms, a
	 * stored key (KEY_IMG, KEY_USERBGIMG) or inline Base64 data (KEY_USERIMGBASE64,
	 * KEY_USERBGIMGBASE64), whose wire name is "userBgBase64".
	 */
	public static final String KEY_USERID = "userID";
	public static final String KEY_USERNAME = "userName";
	public static final String KEY_USERPHONE = "userPhone";
	public static final String KEY_IMG = "userImgKey";
	public static final String KEY_USERIDENTITY = "userIdentity";
	public static final String KEY_USERAGE = "userAge";
	public static final String KEY_USERGENDER = "userGender";
	public static final String KEY_USERTAGS = "userTags";
	public static final String KEY_USERDESCRIPTION = "userDescription";
	public static final String KEY_USERTASKS = "userTasks";
	public static final String KEY_USERLOCATION = "userLocation";
	public static final String KEY_USERHOMETOWN = "userHomeTown";
	public static final String KEY_USERSKILLS = "userSkills";
	public static final String KEY_USERLIKECOUNT = "userLikeCount";
	public static final String KEY_USERDISTANCE = "userDistance";
	public static final String KEY_USERBIRTHYEAR = "userBirthYear";
	public static final String CMD_URL = "user/update";
	public static final String KEY_USERBGIMG = "userBgImgKey";
	public static final String KEY_UPDATEON = "updateOn";
	public static final String KEY_TYPE = "type";
	public static final String KEY_PASSWORD = "password";
	public static final String KEY_USERIMGBASE64 = "userImgBase64";
	public static final String KEY_USERBGIMGBASE64 = "userBgBase64";

	/**
	 * Passes CMD_URL as the base URL argument and fixes the version at "1.0".
	 */
	public static UserUpdateCmd create(Context context, JsonRequestParameters jsonRequestParameters) {
		return new UserUpdateCmd(context, "1.0", CMD_URL, jsonRequestParameters);
	}

	/**
	 * The URL comes from the caller here, while getUrlAction always returns CMD_URL whatever
	 * baseURL is passed.
	 */
	public UserUpdateCmd(Context context, String version, String baseURL, JsonRequestParameters requestParameters) {
		super(context, version, baseURL, requestParameters);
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
	public IResponse<?> getResponse() {
		return new DefaultHttpResponse<HttpUserResult>();
	}

}
