/*
 * Defines the POST command that fetches one task's detail. It fixes the action path, has the base
 * class parse the reply into UserTaskDetailResult, and supplies a fresh DefaultHttpResponse for
 * each request.
 */
package com.garvolix.practice.network.http.userTask.detail;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

/**
 * 获取小组任务详情
 */
public class UserTaskDetailCmd extends BaseHttpPostCmd {

	private static final String CMD_URL = "userTask/detail";

	/**
	 * Always requests API version 1.0 with whatever parameters the caller built.
	 */
	public static UserTaskDetailCmd create(Context context,
			RequestParameters requestParameters) {
		return new UserTaskDetailCmd(context, "1.0", requestParameters);
	}

	public UserTaskDetailCmd(Context context, String version,
			RequestParameters parameters) {
		super(context, version, CMD_URL, parameters);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	@Override
	public Class<?> getResultClass() {
		return UserTaskDetailResult.class;
	}

	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse();
	}

	/**
	 * Parameter name under which the task identifier is sent with this request.
	 */
	public static final String KEY_TASK_ID = "taskID";
}
