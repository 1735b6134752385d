/*
 * Builds the request for the team/delPracticeLog action on the JSON post base, sending the log
 * UUID under KEY_LOGUUID and reading the reply as an AddPracticeLogResult.
 */
package com.garvolix.practice.network.http.team.delPracticeLog;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.practice.network.base.BaseHttpJsonPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;
import com.garvolix.practice.network.http.team.addPracticeLog.AddPracticeLogResult;

public class DelPracticeLogCmd extends BaseHttpJsonPostCmd {

	// api_url
	private static final String CMD_URL = "team/delPracticeLog";

	// key_enum
	public static final String KEY_LOGUUID = "logUUID";

	public static DelPracticeLogCmd create(Context context, JsonRequestParameters parameters) {
		// The version is fixed at "1.0" here, as in the other team commands.
		return new DelPracticeLogCmd(context, "1.0", parameters);
	}

	public DelPracticeLogCmd(Context context, String version, JsonRequestParameters parameters) {
		super(context, version, CMD_URL, parameters);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	@Override
	public Class<?> getResultClass() {
		// Deleting a log shares the add-practice-log result type; keep this and the generic type
		// in newResponse identical when changing either.
		return AddPracticeLogResult.class;
	}

	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse<AddPracticeLogResult>();
	}
}
