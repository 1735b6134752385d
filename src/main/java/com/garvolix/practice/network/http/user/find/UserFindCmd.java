/*
 * Defines the POST command for "user/find". It sends paging, location, city and keyword
 * parameters, and its reply is parsed into UserFindResult, which UserFindComplete then turns into
 * a display binding.
 */
package com.garvolix.practice.network.http.user.find;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

public class UserFindCmd extends BaseHttpPostCmd {

	private static final String CMD_URL = "user/find";
	
	/**
	 * Parameter names must match the server exactly, including the capitalised "Longitude" and
	 * "Latitude" below.
	 */
	public static final String KEY_PAGE = "page"; 							
	public static final String KEY_SIZE = "size"; 							
	public static final String KEY_BEGINTIMESTAMP = "beginTimeStamp"; 		
	public static final String KEY_LONGITUDE = "Longitude";				
	public static final String KEY_LATITUDE = "Latitude"; 					
	public static final String KEY_CITY = "city"; 							
	public static final String KEY_KEYWORD = "keyword"; 					
	
	public static UserFindCmd create(Context context , RequestParameters params){
		return new UserFindCmd(context , "1.0" , params);
	}

	public UserFindCmd(Context context, String version, RequestParameters params) {
		super(context, version, CMD_URL, params);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}
	
	/**
	 * UserFindComplete casts the parsed object to this type, so the two must stay in step.
	 */
	@Override
	public Class<?> getResultClass() {
		return UserFindResult.class;
	}
	
	/**
	 * Overrides newResponse rather than getResponse, so each request builds its own
	 * DefaultHttpResponse.
	 */
	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse<Object>();
	}
}
