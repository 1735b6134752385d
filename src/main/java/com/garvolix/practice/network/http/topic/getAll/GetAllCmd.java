/*
 * Describes the POST request that fetches all topics. The fixed action path goes to the base
 * class, and the overrides name the result class to parse the reply into and the response object
 * to fill.
 */
package com.garvolix.practice.network.http.topic.getAll;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

/**
 * 获取标签信息
 * 
 */
public class GetAllCmd extends BaseHttpPostCmd {	
	// 获取标签信息
	private static final String CMD_URL = "topic/getAll";

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param version
	 * @param params
	 */
	public GetAllCmd(Context context, String version, RequestParameters params) {
		super(context, version, CMD_URL, params);
	}

	// getAll
	public static GetAllCmd create(Context context,
			RequestParameters params) {
		// The factory fixes the version at "1.0"; callers that need another version use the
		// constructor directly.
		return new GetAllCmd(context, "1.0", params);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	@Override
	public Class<?> getResultClass() {
		return GetAllResult.class;
	}

	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse<GetAllResult>();
	}

}
