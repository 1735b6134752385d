/*
 * Builds a POST request for the user/like endpoint at version "1.0". It overrides neither
 * getResultClass nor newResponse, so the reply is handled by the base class defaults.
 */
package com.garvolix.practice.network.http.user.like;

import android.content.Context;

import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;

public class UserLikeCmd extends BaseHttpPostCmd {

	private static final String CMD_URL = "user/like";

	public static UserLikeCmd create(Context context, RequestParameters params) {
		return new UserLikeCmd(context, "1.0", params);
	}

	public UserLikeCmd(Context context, String version, RequestParameters params) {
		super(context, version, CMD_URL, params);
	}

	@Override
	protected String getUrlAction() {
		return "user/like";
	}

}
