/*
 * Defines the POST command that queries version information. It fixes the action path, has the
 * base class parse the reply into GetVersionResult, and supplies a fresh DefaultHttpResponse for
 * each request.
 */
package com.garvolix.practice.network.http.version.getVersion;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

/**
 * 
 * 查询版本信息
 * 
 */
public class GetVersionCmd extends BaseHttpPostCmd {

	public GetVersionCmd(Context context, String version,
			RequestParameters parameters) {
		super(context, version, CMD_URL, parameters);
	}

	/**
	 * It is a compile-time constant, so it already holds its value when the constructor above
	 * passes it to super.
	 */
	private static final String CMD_URL = "version/getVersion";

	/**
	 * Always requests API version 1.0; the caller puts appVersion and clientType in under the keys
	 * below.
	 */
	public static GetVersionCmd create(Context context,
			RequestParameters requestParameters) {
		return new GetVersionCmd(context, "1.0", requestParameters);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	@Override
	public Class<?> getResultClass() {
		return GetVersionResult.class;
	}

	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse();
	}

	public static final String KEY_APPVERSION = "appVersion";
	public static final String KEY_CLIENTTYPE = "clientType";
}
