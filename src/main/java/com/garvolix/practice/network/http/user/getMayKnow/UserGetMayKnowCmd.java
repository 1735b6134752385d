/*
 * Builds a POST request for the user/getMayKnow endpoint, with create fixing the version at "1.0"
 * and the constructor handing the path to the base class. The overrides tell the base class to
 * parse the reply as HttpUserListResult inside a DefaultHttpResponse. The path text appears both
 * in CMD_URL and in getUrlAction.
 */
package com.garvolix.practice.network.http.user.getMayKnow;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;
import com.garvolix.practice.network.http.base.HttpUserListResult;

public class UserGetMayKnowCmd extends BaseHttpPostCmd {
	
	private static final String CMD_URL = "user/getMayKnow";

	public static UserGetMayKnowCmd create(Context context, RequestParameters params) {
		return new UserGetMayKnowCmd(context, "1.0", params);
	}
	
	public UserGetMayKnowCmd(Context context, String version,
			RequestParameters params) {
		super(context, version, CMD_URL, params);
	}

	@Override
	protected String getUrlAction() {
		return "user/getMayKnow";
	}
	
	@Override
	public Class<?> getResultClass() {
		return HttpUserListResult.class;
	}
	
	/**
	 * The generic type here matches getResultClass, so change both together if the reply type
	 * changes.
	 */
	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse<HttpUserListResult>();
	}
}
