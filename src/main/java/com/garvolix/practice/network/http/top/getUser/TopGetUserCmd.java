/*
 * Describes the POST request for the top/getUser action, whose response is parsed into an
 * HttpUserListResult held by a DefaultHttpResponse of that type. The version is a constructor
 * argument, and create always passes "1.0".
 */
package com.garvolix.practice.network.http.top.getUser;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;
import com.garvolix.practice.network.http.base.HttpUserListResult;

public class TopGetUserCmd extends BaseHttpPostCmd {
	private static final String CMD_URL = "top/getUser";

	public static TopGetUserCmd create(Context context, RequestParameters params) {
		return new TopGetUserCmd(context, "1.0", params);
	}

	public TopGetUserCmd(Context context, String version,
			RequestParameters params) {
		// CMD_URL is given to the base class here and returned again by getUrlAction, so both see
		// one path.
		super(context, version, CMD_URL, params);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	@Override
	public Class<?> getResultClass() {
		return HttpUserListResult.class;
	}

	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse<HttpUserListResult>();
	}

}
