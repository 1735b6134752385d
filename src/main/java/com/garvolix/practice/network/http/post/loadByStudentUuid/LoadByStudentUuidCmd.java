/*
 * Builds a JSON POST command for "/practicePostRecordM/loadByStudentUuid" and decodes its reply as
 * LoadByStudentUuidResult. Callers put the student identifier into the payload under
 * KEY_STUDENTUUID. LoadByStudentUuidComplete later wraps the decoded reply in a binding.
 */
package com.garvolix.practice.network.http.post.loadByStudentUuid;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.practice.network.base.BaseHttpJsonPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

public class LoadByStudentUuidCmd extends BaseHttpJsonPostCmd {

	private static final String CMD_URL = "/practicePostRecordM/loadByStudentUuid";
	
	/**
	 * Field name that the request body uses for the student identifier.
	 */
	public static final String KEY_STUDENTUUID = "studentUuid";
	
	public LoadByStudentUuidCmd(Context context, String apiVersion,
			JsonRequestParameters aData) {
		super(context, apiVersion, CMD_URL, aData,
				1);
	}

	public static LoadByStudentUuidCmd create(Context context,
			JsonRequestParameters aData) {
		// Always uses API version "1.0" together with the caller's payload.
		return new LoadByStudentUuidCmd(context, "1.0", aData);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	@Override
	public Class<?> getResultClass() {
		return LoadByStudentUuidResult.class;
	}

	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse<LoadByStudentUuidResult>();
	}
}
