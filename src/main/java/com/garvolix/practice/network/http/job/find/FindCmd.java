/*
 * Defines the GET request for the job/find action, which searches jobs by city, keyword and
 * coordinates one page at a time. The KEY_ constants are the query names that JobApiClient.find
 * fills in, and replies are parsed into a JobFindResult inside a DefaultHttpResponse.
 */
package com.garvolix.practice.network.http.job.find;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpGetCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

/**
 * 获取招聘信息
 */
public class FindCmd extends BaseHttpGetCmd {
	private static final String CMD_URL = "job/find";
	public static final String KEY_CITY = "city";
	public static final String KEY_KEYWORD = "keyword";
	/**
	 * These two names start with a capital letter, unlike the other keys, and are sent exactly as
	 * written.
	 */
	public static final String KEY_LONGITUDE = "Longitude";
	public static final String KEY_LATITUDE = "Latitude";
	/**
	 * page selects which slice to return, and size sets how many entries each slice holds.
	 */
	public static final String KEY_PAGE="page";
	public static final String KEY_SIZE="size";

	public FindCmd(String version, RequestParameters parameters) {
		super(version, CMD_URL, parameters);
	}

	public static FindCmd create(Context context, RequestParameters parameters) {
		return new FindCmd("1.0", parameters);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	@Override
	public Class<?> getResultClass() {
		return JobFindResult.class;
	}

	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse<JobFindResult>();
	}

}
