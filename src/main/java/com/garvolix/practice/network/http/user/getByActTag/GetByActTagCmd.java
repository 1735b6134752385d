/*
 * Defines the POST command for "user/getByActTag". It sends a tag with the usual size, page and
 * beginTimeStamp paging keys. Its reply is parsed into GetByActTagResult, which
 * GetByActTagComplete maps to a binding.
 */
package com.garvolix.practice.network.http.user.getByActTag;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

public class GetByActTagCmd extends BaseHttpPostCmd {

	private static final String CMD_URL = "user/getByActTag";
	
	public static final String KEY_SIZE = "size";
	public static final String KEY_PAGE = "page";
	public static final String KEY_BEGINTIMESTAMP = "beginTimeStamp";
	public static final String KEY_TAG = "tag";
	
	public static GetByActTagCmd create(Context context , RequestParameters params){
		return new GetByActTagCmd(context , "1.0" , params);
	}

	public GetByActTagCmd(Context context, String version, RequestParameters params) {
		super(context, version, CMD_URL, params);
	}
	
	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}
	
	/**
	 * GetByActTagComplete casts to this type, so it must match.
	 */
	@Override
	public Class<?> getResultClass() {
		return GetByActTagResult.class;
	}
	
	/**
	 * Each request gets a new DefaultHttpResponse.
	 */
	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse<Object>();
	}
}
