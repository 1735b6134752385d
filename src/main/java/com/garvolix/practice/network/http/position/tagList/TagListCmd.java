/*
 * Describes the tag-list request: a POST to the position/tagList action whose result class is
 * TagListResult. TagListComplete casts the reply to that type and hands an OK one to
 * TagListBinding, which stores the tags.
 */
package com.garvolix.practice.network.http.position.tagList;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

/**
 * 获取最新岗位标签
 */
public class TagListCmd extends BaseHttpPostCmd {

	private final static String CMD_URL = "position/tagList";

	/**
	 * 跟服务器同步内容（当前标签版本号）
	 */
	public static final String KEY_VERSION = "version";

	/**
	 * Fixes the version argument at "1.0"; call the constructor directly to send a different
	 * version string.
	 */
	public static TagListCmd create(Context context, RequestParameters params) {
		return new TagListCmd(context, "1.0", params);
	};

	public TagListCmd(Context context, String version, RequestParameters params) {
		super(context, version, CMD_URL, params);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	@Override
	public Class<?> getResultClass() {
		return TagListResult.class;
	}

	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse<Object>();
	}

}
