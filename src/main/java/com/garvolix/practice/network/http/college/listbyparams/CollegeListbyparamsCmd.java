/*
 * Describes the college/listbyparams POST request: its path, the keys for the optional province
 * and city filters, and CollegeListbyparamsResult as the type the response parses into. The path
 * reaches the base class both through the constructor and through getUrlAction.
 */
package com.garvolix.practice.network.http.college.listbyparams;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

public class CollegeListbyparamsCmd extends BaseHttpPostCmd {
	
	/**
	 * CollegeApiClient adds each of these keys only when its id is non-empty.
	 */
	public static final String KEY_PROVINCEID = "provinceId";
	public static final String KEY_CITYID = "cityId";
	
	private static final String CMD_URL = "college/listbyparams";

	public static CollegeListbyparamsCmd create(Context context,
			RequestParameters params) {
		// The factory always passes the fixed version string "1.0".
		return new CollegeListbyparamsCmd(context, "1.0",
				params);
	}

	public CollegeListbyparamsCmd(Context context, String version,
			RequestParameters params) {
		super(context, version, CMD_URL, params);
	}

	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse<CollegeListbyparamsResult>();
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	@Override
	public Class<?> getResultClass() {
		return CollegeListbyparamsResult.class;
	}

}
