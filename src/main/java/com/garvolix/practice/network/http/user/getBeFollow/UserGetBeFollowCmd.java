/*
 * Defines the POST command for "user/getBeFollow", a paged list request keyed by user ID. Its
 * reply is parsed with UserGetFollowResult from the getFollow package, so both list calls share
 * one result shape.
 */
package com.garvolix.practice.network.http.user.getBeFollow;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;
import com.garvolix.practice.network.http.user.getFollow.UserGetFollowResult;

public class UserGetBeFollowCmd extends BaseHttpPostCmd{

	private static final String CMD_URL = "user/getBeFollow";
	
	public static final String KEY_USERID = "userID";
	
	/**
	 * Paging parameters use the same names as UserFindCmd and GetByActTagCmd: size, page and
	 * beginTimeStamp.
	 */
	public static final String KEY_SIZE = "size";
	public static final String KEY_PAGE = "page";
	public static final String KEY_BEGINTIMESTAMP = "beginTimeStamp";
	
	public static UserGetBeFollowCmd create(Context context , RequestParameters params){
		return new UserGetBeFollowCmd(context , "1.0" , params);
	}
	
	public UserGetBeFollowCmd(Context context, String version, RequestParameters params) {
		super(context, version, CMD_URL, params);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}
	
	/**
	 * Reuses the result class of the getFollow command, so any change to that class affects this
	 * reply too.
	 */
	@Override
	public Class<?> getResultClass() {
		return UserGetFollowResult.class;
	}
	
	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse<Object>();
	}
}
