/*
 * Defines the POST command for the "top/found" action. The base command gets the action string at
 * construction, and this class supplies it again through getUrlAction along with hooks naming
 * TopFoundResult as the result class and returning a DefaultHttpResponse typed for it.
 */
package com.garvolix.practice.network.http.top.found;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

public class TopFoundCmd extends BaseHttpPostCmd {

	private static final String CMD_URL = "top/found";

	public static TopFoundCmd create(Context context, RequestParameters params) {
		// create fixes the API version at "1.0"; use the public constructor to pass a different
		// one.
		return new TopFoundCmd(context, "1.0", params);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	@Override
	public Class<?> getResultClass() {
		return TopFoundResult.class;
	}

	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse<TopFoundResult>();
	}

	public TopFoundCmd(Context context, String apiVersion,
			RequestParameters params) {
		// The same CMD_URL goes to the base constructor and to getUrlAction, so both agree on one
		// action string.
		super(context, apiVersion, CMD_URL, params);
	}

	/**
	 * Keys exposed for callers building the RequestParameters; their casing is inconsistent
	 * (Longitude against beginTimeStamp), so reuse these constants instead of retyping the
	 * strings.
	 */
	public static final String KEY_BEGINTIMESTAMP = "beginTimeStamp";
	public static final String KEY_KEYWORD = "keyword";
	public static final String KEY_LONGITUDE = "Longitude";
	public static final String KEY_LATITUDE = "Latitude";
	public static final String KEY_SCHOOLNAME = "schoolName";
	public static final String KEY_type = "type";
	public static final String KEY_PAGE = "page";
	public static final String KEY_SIZE = "size";

}
