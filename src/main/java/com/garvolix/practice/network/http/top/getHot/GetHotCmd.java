/*
 * Defines the POST command for the "top/getHot" action, passing the action string to the base
 * command and naming GetHotResult and a matching DefaultHttpResponse through the overridden hooks.
 */
package com.garvolix.practice.network.http.top.getHot;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

public class GetHotCmd extends BaseHttpPostCmd {

	private static final String CMD_URL = "top/getHot";

	public static GetHotCmd create(Context context,
			RequestParameters params) {
		// create fixes the API version at "1.0"; the public constructor accepts another.
		return new GetHotCmd(context, "1.0", params);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	@Override
	public Class<?> getResultClass() {
		return GetHotResult.class;
	}

	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse<GetHotResult>();
	}

	public GetHotCmd(Context context, String apiVersion,
			RequestParameters params) {
		// CMD_URL reaches both the base constructor and getUrlAction, so the two never disagree.
		super(context, apiVersion, CMD_URL, params);
	}

}
