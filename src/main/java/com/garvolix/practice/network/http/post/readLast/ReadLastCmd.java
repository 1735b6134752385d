/*
 * Builds a JSON POST command for "/practicePostRecordM/readLast" that defines no payload keys of
 * its own. The caller's JsonRequestParameters are sent as they are, and the reply is decoded as
 * ReadLastResult.
 */
package com.garvolix.practice.network.http.post.readLast;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.practice.network.base.BaseHttpJsonPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

/**
 * 读取最近的实践流程
 */
public class ReadLastCmd extends BaseHttpJsonPostCmd {

	private static final String CMD_URL = "/practicePostRecordM/readLast";
	
	public ReadLastCmd(Context context, String apiVersion,
			JsonRequestParameters aData) {
		super(context, apiVersion, CMD_URL, aData,
				1);
	}

	public static ReadLastCmd create(Context context,
			JsonRequestParameters aData) {
		// Builds the command with API version "1.0".
		return new ReadLastCmd(context, "1.0", aData);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	@Override
	public Class<?> getResultClass() {
		return ReadLastResult.class;
	}

	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse<ReadLastResult>();
	}
}
