/*
 * Builds a JSON POST command that reads one practice process by its UUID at
 * "/practicePostRecordM/read". The UUID goes into the payload under KEY_UUID. The reply is decoded
 * as ReadLastResult, so its types match ReadLastComplete and ReadLastBinding just as ReadLastCmd's
 * do.
 */
package com.garvolix.practice.network.http.post.read;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.practice.network.base.BaseHttpJsonPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;
import com.garvolix.practice.network.http.post.readLast.ReadLastResult;

/**
 * 按UUID读取实践流程
 */
public class ReadCmd extends BaseHttpJsonPostCmd {

	private static final String CMD_URL = "/practicePostRecordM/read";
	
	/**
	 * 流程UUID
	 */
	public static final String KEY_UUID = "uuid";
	
	public ReadCmd(Context context, String apiVersion,
			JsonRequestParameters aData) {
		super(context, apiVersion, CMD_URL, aData,
				1);
	}

	public static ReadCmd create(Context context,
			JsonRequestParameters aData) {
		// Fixed API version "1.0".
		return new ReadCmd(context, "1.0", aData);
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
