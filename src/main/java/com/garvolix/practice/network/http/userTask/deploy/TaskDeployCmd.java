/*
 * Defines the form POST command for userTask/deploy: UserTaskApiClient.TaskDeploy fills the KEY_
 * parameters, getResultClass and newResponse name TaskDeployResult as the reply type, and
 * TaskDeployComplete turns that reply into a binding.
 */
package com.garvolix.practice.network.http.userTask.deploy;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

public class TaskDeployCmd extends BaseHttpPostCmd {

	private static final String CMD_URL = "userTask/deploy";
	public static final String KEY_TASKICOURL = "taskIcoUrl";
	public static final String KEY_TASKTITLE = "taskTitle";
	public static final String KEY_TASKTEXT = "taskText";
	public static final String KEY_TASKIMAGEURLS = "taskImageUrls";
	public static final String KEY_TEAMID = "teamID";
	public static final String KEY_USERIDS = "userIDs";
	public static final String KEY_TASKTYPE = "taskType";
	public static final String KEY_TASKSENDTYPE = "taskSendType";

	/**
	 * Fixes the version at "1.0"; the constructor always posts to CMD_URL.
	 */
	public static TaskDeployCmd create(Context context, RequestParameters requestParameters) {
		return new TaskDeployCmd(context, "1.0", requestParameters);
	}

	public TaskDeployCmd(Context context, String version, RequestParameters requestParameters) {
		super(context, version, CMD_URL, requestParameters);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	/**
	 * TaskDeployComplete casts its success object to TaskDeployResult, so keep this class and that
	 * cast in step.
	 */
	@Override
	public Class<?> getResultClass() {
		return TaskDeployResult.class;
	}

	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse<TaskDeployResult>();
	}

}
