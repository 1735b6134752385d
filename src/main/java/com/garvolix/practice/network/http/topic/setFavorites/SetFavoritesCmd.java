/*
 * Describes the POST request that saves the user's favorite topics. The action path is handed to
 * the base class, and the overrides name SetFavoritesResult as the parse target and supply the
 * response object.
 */
package com.garvolix.practice.network.http.topic.setFavorites;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

/**
 * 设置收藏标签
 * 
 */
public class SetFavoritesCmd extends BaseHttpPostCmd {

	/**
	 * Parameter name callers can use for the chosen topics when filling RequestParameters; nothing
	 * in this class reads it.
	 */
	public static final String KEY_TOPICLIST = "topicList";
	private static final String CMD_URL = "topic/setFavorites";

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param version
	 * @param params
	 */
	public SetFavoritesCmd(Context context, String version,
			RequestParameters params) {
		super(context, version, CMD_URL, params);
	}

	// setFavorites
	public static SetFavoritesCmd create(Context context,
			RequestParameters params) {
		// Fixes the version at "1.0"; use the constructor for any other version.
		return new SetFavoritesCmd(context, "1.0", params);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	@Override
	public Class<?> getResultClass() {
		return SetFavoritesResult.class;
	}

	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse<SetFavoritesResult>();
	}

}
