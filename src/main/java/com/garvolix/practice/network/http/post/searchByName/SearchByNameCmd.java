/*
 * Builds a JSON POST command that searches organisations by name at
 * "/practiceOrganM/searchByName", a controller path different from the other commands here. The
 * name goes into the payload under KEY_ORGANNAME, and the reply is decoded as SearchByNameResult.
 */
package com.garvolix.practice.network.http.post.searchByName;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.practice.network.base.BaseHttpJsonPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

public class SearchByNameCmd extends BaseHttpJsonPostCmd {

	private static final String CMD_URL = "/practiceOrganM/searchByName";
	
	/**
	 * 组织名称
	 */
	public static final String KEY_ORGANNAME = "organName";
	
	
	public SearchByNameCmd(Context context, String apiVersion,
			JsonRequestParameters aData) {
		super(context, apiVersion, CMD_URL, aData,
				1);
	}

	public static SearchByNameCmd create(Context context,
			JsonRequestParameters aData) {
		// Uses API version "1.0".
		return new SearchByNameCmd(context, "1.0", aData);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	@Override
	public Class<?> getResultClass() {
		return SearchByNameResult.class;
	}

	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse<SearchByNameResult>();
	}
}
