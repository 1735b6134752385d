/*
 * Defines the POST command for the user/welcome action; it declares no parameter keys, so callers
 * decide what goes into RequestParameters.
 */
package com.garvolix.practice.network.http.user.welcome;

import android.content.Context;

import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;

public class WelcomeCmd extends BaseHttpPostCmd {
	private static final String CMD_URL = "user/welcome";

	/**
	 * Takes the URL from the caller; create passes CMD_URL.
	 */
	public WelcomeCmd(Context context, String version, String baseURL, RequestParameters requestParameters) {
		super(context, version, baseURL, requestParameters);
	}

	public static WelcomeCmd create(Context context, RequestParameters requestParameters) {
		return new WelcomeCmd(context, "1.0", CMD_URL, requestParameters);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

}
