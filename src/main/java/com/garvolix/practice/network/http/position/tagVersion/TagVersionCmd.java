/*
 * Describes the tag-version request: a POST to the position/tagVersion action whose result class
 * is TagVersionResult. TagVersionComplete casts the reply to that type before building a
 * TagVersionBinding. It defines no parameter keys of its own, so all parameters come from the
 * caller.
 */
package com.garvolix.practice.network.http.position.tagVersion;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

/**
 * 获取最新标签版本 CMD
 */
public class TagVersionCmd extends BaseHttpPostCmd {

	private final static String CMD_URL = "position/tagVersion";

	/**
	 * Uses the version string "1.0".
	 */
	public static TagVersionCmd create(Context context, RequestParameters params) {
		return new TagVersionCmd(context, "1.0", params);
	};

	public TagVersionCmd(Context context, String version, RequestParameters params) {
		super(context, version, CMD_URL, params);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	@Override
	public Class<?> getResultClass() {
		return TagVersionResult.class;
	}

	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse<Object>();
	}

}
