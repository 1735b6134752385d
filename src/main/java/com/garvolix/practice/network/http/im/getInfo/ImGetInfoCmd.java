/*
 * Describes the POST request for friend and group info at the im/getInfo action, and tells the
 * base command to parse the reply into an ImGetInfoResult held in a DefaultHttpResponse.
 */
package com.garvolix.practice.network.http.im.getInfo;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

/**
 * 获取好友和群信息的http的cmd
 */
public class ImGetInfoCmd extends BaseHttpPostCmd {

	private static final String CMD_URL = "im/getInfo";

	public ImGetInfoCmd(Context context, String version, RequestParameters parameters) {
		super(context, version, CMD_URL, parameters);
	}

	/**
	 * Fixes the version at "1.0" and passes the context on to the base POST command.
	 */
	public static ImGetInfoCmd create(Context context, RequestParameters parameters) {
		return new ImGetInfoCmd(context, "1.0", parameters);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	@Override
	public Class<?> getResultClass() {
		return ImGetInfoResult.class;
	}

	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse<ImGetInfoResult>();
	}

}
