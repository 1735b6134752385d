/*
 * Defines the POST command that sends a task reminder. Its replies are parsed only as
 * BaseHttpHeaderResult, so only header fields are mapped and no body model is read. Each request
 * gets a fresh DefaultHttpResponse.
 */
package com.garvolix.practice.network.http.userTask.remind;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpHeaderResult;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

public class UserTaskRemindCmd extends BaseHttpPostCmd {

	private static final String CMD_URL = "userTask/remind";

	/**
	 * Always requests API version 1.0 with the parameters the caller built.
	 */
	public static UserTaskRemindCmd create(Context context,
			RequestParameters requestParameters) {
		return new UserTaskRemindCmd(context, "1.0", requestParameters);
	}

	public UserTaskRemindCmd(Context context, String version,
			RequestParameters parameters) {
		super(context, version, CMD_URL, parameters);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	@Override
	public Class<?> getResultClass() {
		return BaseHttpHeaderResult.class;
	}

	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse();
	}

	/**
	 * Parameter names sent with the reminder: user identifier, app name and task identifier, all
	 * as separate keys in RequestParameters.
	 */
	public static final String KEY_USER_ID = "userID";
	public static final String KEY_APP_NAME = "appName";
	public static final String KEY_TASK_ID = "taskID";

}
