/*
 * Builds and sends the task-related HTTP commands: each method packs its arguments into
 * RequestParameters, creates the matching command, attaches a completion listener and calls
 * execute. The listener gets a fresh Handler plus two runnables, one for success and one for
 * failure, and each forwards its binding to the caller's UIListener with true or false. Results
 * therefore reach the caller only through UIListener.callBack, never as return values.
 */
package com.garvolix.practice.network.http.userTask;

import android.content.Context;
import android.os.Handler;

import com.garvolix.libs.http.HttpCommand;
import com.garvolix.libs.http.ICompleteListener;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.getModel.BaseRefreshUIRunnable;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.userTask.deploy.TaskDeployCmd;
import com.garvolix.practice.network.http.userTask.deploy.TaskDeployComplete;
import com.garvolix.practice.network.http.userTask.detail.UserTaskDetailCmd;
import com.garvolix.practice.network.http.userTask.detail.UserTaskDetailComplete;
import com.garvolix.practice.network.http.userTask.list.UserTaskListCmd;
import com.garvolix.practice.network.http.userTask.list.UserTaskListComplete;
import com.garvolix.practice.network.http.userTask.remind.UserTaskRemindCmd;

public class UserTaskApiClient {

	/**
	 * Lazily created single instance handed out by getInstance.
	 */
	private static UserTaskApiClient userTaskApiClient;

	/**
	 * Private so that instances come only from getInstance.
	 */
	private UserTaskApiClient() {

	}

	public static UserTaskApiClient getInstance() {
		if (userTaskApiClient == null) {
			userTaskApiClient = new UserTaskApiClient();
		}
		return userTaskApiClient;
	}




	/**
	 * Requests one page of tasks for a team; page and size are sent as decimal strings, so page 2
	 * and size 20 become "2" and "20". The reply is handled by UserTaskListComplete.
	 */
	public void userTaskList(final Context context, int page, int size, String teamID, final UIListener uiListener) {
		RequestParameters requestParameters = new RequestParameters();
		requestParameters.put("page", String.valueOf(page));
		requestParameters.put("size", String.valueOf(size));
		requestParameters.put("teamID", teamID);
		HttpCommand httpCmd = UserTaskListCmd.create(context, requestParameters);
		// new Handler() binds to the calling thread's Looper, so the calling thread must have one,
		// such as the main thread, or the constructor throws.
		ICompleteListener completeListener = new UserTaskListComplete(context, new Handler(),
				new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
					@Override
					public void run() {
						uiListener.callBack(getBinding(), true);
					}
				}, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
					@Override
					public void run() {
						uiListener.callBack(getBinding(), false);
					}
				});
		// Set before execute so the command already holds its listener when the request starts.
		httpCmd.setCompleteListener(completeListener);
		httpCmd.execute();
	}


	/**
	 * Publishes a task; the eight values go under the TaskDeployCmd key constants, and
	 * taskImageUrls and userIDs are single strings, so any list must be joined by the caller.
	 * TaskDeployComplete builds a TaskDeployBinding when the reply's isOk is true, otherwise a
	 * DefaultFailModelBinding.
	 */
	public void TaskDeploy(final Context context, String taskIcoUrl, String taskTitle, String taskText, String taskImageUrls, String teamID, String userIDs, String taskType, String taskSendType, final UIListener uiListener) {
		RequestParameters requestParameters = new RequestParameters();
		requestParameters.put(TaskDeployCmd.KEY_TASKICOURL, taskIcoUrl);
		requestParameters.put(TaskDeployCmd.KEY_TASKTITLE, taskTitle);
		requestParameters.put(TaskDeployCmd.KEY_TASKTEXT, taskText);
		requestParameters.put(TaskDeployCmd.KEY_TASKIMAGEURLS, taskImageUrls);
		requestParameters.put(TaskDeployCmd.KEY_TEAMID, teamID);
		requestParameters.put(TaskDeployCmd.KEY_USERIDS, userIDs);
		requestParameters.put(TaskDeployCmd.KEY_TASKTYPE, taskType);
		requestParameters.put(TaskDeployCmd.KEY_TASKSENDTYPE, taskSendType);

		HttpCommand httpCmd = TaskDeployCmd.create(context, requestParameters);
		ICompleteListener completeListener = new TaskDeployComplete(context, new Handler(),
				new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
					@Override
					public void run() {
						uiListener.callBack(getBinding(), true);
					}
				}, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
					@Override
					public void run() {
						uiListener.callBack(getBinding(), false);
					}
				});
		httpCmd.setCompleteListener(completeListener);
		httpCmd.execute();
	}


	/**
	 * Fetches one task by taskID; the reply is handled by UserTaskDetailComplete.
	 */
	public void userTaskDetail(final Context context, String taskID, final UIListener uiListener) {
		RequestParameters requestParameters = new RequestParameters();
		requestParameters.put("taskID", taskID);

		HttpCommand httpCmd = UserTaskDetailCmd.create(context, requestParameters);
		ICompleteListener completeListener = new UserTaskDetailComplete(context, new Handler(),
				new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
					@Override
					public void run() {
						uiListener.callBack(getBinding(), true);
					}
				}, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
					@Override
					public void run() {
						uiListener.callBack(getBinding(), false);
					}
				});
		httpCmd.setCompleteListener(completeListener);
		httpCmd.execute();
	}

	/**
	 * Sends a reminder about taskID to userID; the reply goes to the generic DefaultHttpComplete
	 * instead of a command-specific subclass.
	 */
	public void userTaskRemind(final Context context, String userID, String taskID, final UIListener uiListener) {
		RequestParameters requestParameters = new RequestParameters();
		requestParameters.put("taskID", taskID);
		requestParameters.put("userID", userID);
		HttpCommand httpCmd = UserTaskRemindCmd.create(context, requestParameters);
		ICompleteListener completeListener = new DefaultHttpComplete(context, new Handler(),
				new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
					@Override
					public void run() {
						uiListener.callBack(getBinding(), true);
					}
				}, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
					@Override
					public void run() {
						uiListener.callBack(getBinding(), false);
					}
				});
		httpCmd.setCompleteListener(completeListener);
		httpCmd.execute();
	}
}
