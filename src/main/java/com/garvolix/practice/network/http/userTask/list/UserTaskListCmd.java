/*
 * Defines the POST command that fetches one page of tasks. It fixes the action path, has the base
 * class parse the reply into UserTaskListResult, and supplies a fresh DefaultHttpResponse for each
 * request.
 */
package com.garvolix.practice.network.http.userTask.list;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

/**
 * 获取小组任务列表
 */
public class UserTaskListCmd extends BaseHttpPostCmd {

	private static final String CMD_URL = "userTask/list";

	/**
	 * Always requests API version 1.0.
	 */
	public static UserTaskListCmd create(Context context,
			RequestParameters requestParameters) {
		return new UserTaskListCmd(context, "1.0", requestParameters);
	}

	public UserTaskListCmd(Context context, String version,
			RequestParameters parameters) {
		super(context, version, CMD_URL, parameters);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	@Override
	public Class<?> getResultClass() {
		return UserTaskListResult.class;
	}

	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse();
	}

	/**
	 * Parameter names sent with the list request: page number, page size and team identifier.
	 */
	public static final String KEY_PAGE = "page";
	public static final String KEY_SIZE = "size";
	public static final String KEY_TEAMID = "teamID";
}
