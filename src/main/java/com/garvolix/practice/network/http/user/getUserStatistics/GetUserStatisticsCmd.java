/*
 * Builds a POST request for the user/getUserStatistics endpoint, with create fixing the version at
 * "1.0". The base class is told to parse the reply as GetUserStatisticsResult inside a
 * DefaultHttpResponse. The constructor passes the path as a literal while getUrlAction returns
 * CMD_URL, so keep the two in step.
 */
package com.garvolix.practice.network.http.user.getUserStatistics;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

public class GetUserStatisticsCmd extends BaseHttpPostCmd{

	private static final String CMD_URL = "user/getUserStatistics";
	
	public GetUserStatisticsCmd(Context context, String version, RequestParameters params) {
		super(context, version, "user/getUserStatistics", params);
	}
	
	public static GetUserStatisticsCmd create(Context context, RequestParameters params) {
		return new GetUserStatisticsCmd(context, "1.0", params);
	}
	
	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}
	
	@Override
	public Class<?> getResultClass() {
		return GetUserStatisticsResult.class;
	}
	
	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse<GetUserStatisticsResult>();
	}
}
