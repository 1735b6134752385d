/*
 * Describes the college/list POST request: its path, the version parameter key, and the result
 * class that DefaultHttpResponse parses into. The path reaches the base class both through the
 * constructor and through getUrlAction.
 */
package com.garvolix.practice.network.http.college.list;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

public class CollegeListCmd extends BaseHttpPostCmd {

	public static final String KEY_VERSION="version";

	private static final String CMD_URL = "college/list";

	public static CollegeListCmd create(Context context, RequestParameters params) {
		// The factory always passes the fixed version string "1.0"; callers supply only the
		// parameters.
		return new CollegeListCmd(context,
				"1.0", params);
	}

	public CollegeListCmd(Context context, String version,
			RequestParameters params) {
		super(context, version, CMD_URL, params);
	}

	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse<CollegeListResult>();
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	@Override
	public Class<?> getResultClass() {
		return CollegeListResult.class;
	}
}
