/*
 * Defines the POST command for the "top/getBanner" action, giving the action string to the base
 * command and naming TopGetBannerResult and a matching DefaultHttpResponse through the overridden
 * hooks.
 */
package com.garvolix.practice.network.http.top.getBanner;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

public class TopGetBannerCmd extends BaseHttpPostCmd {

	private static final String CMD_URL = "top/getBanner";

	public static TopGetBannerCmd create(Context context,
			RequestParameters params) {
		// create fixes the API version at "1.0"; the public constructor takes any other version.
		return new TopGetBannerCmd(context, "1.0", params);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	@Override
	public Class<?> getResultClass() {
		return TopGetBannerResult.class;
	}

	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse<TopGetBannerResult>();
	}

	public TopGetBannerCmd(Context context, String apiVersion,
			RequestParameters params) {
		super(context, apiVersion, CMD_URL, params);
	}

	/**
	 * Key exposed for callers building the RequestParameters for this command.
	 */
	public static final String KEY_COLLEGENAME = "collegeName";
}
