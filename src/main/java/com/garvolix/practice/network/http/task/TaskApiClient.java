/*
 * Gives the UI one entry point per task endpoint. Each method packs its arguments into request
 * parameters, builds the matching command, attaches a completion listener holding two runnables,
 * and then executes the command. The runnables forward the resulting binding to the caller's
 * UIListener with true for success or false for failure. Methods share no state beyond the lazily
 * created single instance, and each call creates its own parameters, command and listener.
 */
package com.garvolix.practice.network.http.task;

import android.content.Context;
import android.os.Handler;

import com.garvolix.libs.http.HttpCommand;
import com.garvolix.libs.http.ICompleteListener;
import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.HttpConfig;
import com.garvolix.practice.network.getModel.BaseRefreshUIRunnable;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.task.add.TaskAddCmd;
import com.garvolix.practice.network.http.task.find.TaskFindCmd;
import com.garvolix.practice.network.http.task.find.TaskFindComplete;
import com.garvolix.practice.network.http.task.getDetails.TaskGetDetailsCmd;
import com.garvolix.practice.network.http.task.getDetails.TaskGetDetailsComplete;
import com.garvolix.practice.network.http.task.like.TaskLikeCmd;
import com.garvolix.practice.network.http.task.myTasks.TaskMyTasksCmd;
import com.garvolix.practice.network.http.task.update.TaskUpdateCmd;

import java.util.List;

/**
 * 任务接口
 */
public class TaskApiClient {
	/**
	 * Set on the first getInstance call and held statically; the private constructor leaves
	 * getInstance as the only way to obtain an instance.
	 */
	private static TaskApiClient taskApiClient;
	private TaskApiClient(){}
	public static TaskApiClient getInstance(){
		if(taskApiClient == null) {
			taskApiClient  = new TaskApiClient();
		} 
		return taskApiClient;
	}
	
	/**
	 * 喜欢
	 * @param context
	 * @param uiListener
	 */
	public void getLike(Context context,String taskID,final UIListener uiListener){
		// Sends the task ID as the only parameter through TaskLikeCmd and uses the plain
		// DefaultHttpComplete rather than an endpoint-specific subclass.
		RequestParameters parameters = new RequestParameters();
		parameters.put("taskID",taskID);
		HttpCommand httpCmd = TaskLikeCmd.create(context, parameters);
		// new Handler() binds to the calling thread's Looper, so these methods must run on a
		// thread that has one, such as the main thread; otherwise the constructor throws.
		ICompleteListener completeListener = new DefaultHttpComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<?,?>>() {
			@Override
			public void run() {
				// Reports the binding held by this runnable with true, marking the success path.
				uiListener.callBack(getBinding(), true);
			}
		}, new BaseRefreshUIRunnable<IModelBinding<String,?>>() {
			@Override
			public void run() {
				// Same forwarding for the failure path, flagged false; the UIListener must tell
				// the two outcomes apart by this flag.
				uiListener.callBack(getBinding(), false);
			}
		});
		httpCmd.setCompleteListener(completeListener);
		httpCmd.execute();
	}
	
	/**
	 * 任务喜欢
	 * @param context
	 * @param uiListener
	 */
	public void like(Context context,String taskID,final UIListener uiListener){
		// Builds the same request as getLike: the task ID sent through TaskLikeCmd with the
		// default completion listener.
		RequestParameters parameters = new RequestParameters();
		parameters.put("taskID",taskID);
		HttpCommand httpCmd = TaskLikeCmd.create(context, parameters);
		ICompleteListener completeListener = new DefaultHttpComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<?,?>>() {
			@Override
			public void run() {
				uiListener.callBack(getBinding(), true);
			}
		}, new BaseRefreshUIRunnable<IModelBinding<String,?>>() {
			@Override
			public void run() {
				uiListener.callBack(getBinding(), false);
			}
		});
		httpCmd.setCompleteListener(completeListener);
		httpCmd.execute();
	}

	/**
	 * 发布任务
	 * @param context
	 * @param uiListener
	 */
	public void add(Context context,String taskName,String taskDescription,String taskType,
			String taskBudgetMin,String taskBudgetMax,String taskPhone,
			String taskLocation,String taskAddress,List<String> taskImgBase64,final UIListener uiListener){
		// JSON parameters carry the image list alongside the string fields.
		JsonRequestParameters params = new JsonRequestParameters();
		params.put("taskName", taskName);
		params.put("taskDescription", taskDescription);
		params.put("taskType", taskType);
		params.put("taskBudgetMax", taskBudgetMax);
		params.put("taskBudgetMin", taskBudgetMin);
		// The cast passes the list of Base64 strings as a single Object value instead of a String.
		params.put("taskImgBase64", (Object) taskImgBase64);
		params.put("taskLocation", taskLocation);
		params.put("taskPhone", taskPhone);
		params.put("taskAddress", taskAddress);
		// Uses the default completion listener rather than an endpoint-specific one.
		HttpCommand httpCmd = TaskAddCmd.create(context, params);
		ICompleteListener completeListener = new DefaultHttpComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<?,?>>() {
			@Override
			public void run() {
				uiListener.callBack(getBinding(), true);
			}
		}, new BaseRefreshUIRunnable<IModelBinding<String,?>>() {
			@Override
			public void run() {
				uiListener.callBack(getBinding(), false);
			}
		});
		httpCmd.setCompleteListener(completeListener);
		httpCmd.execute();
	}
	
	/**
	 * 更新任务信息
	 * @param context
	 * @param uiListener
	 */
	public void update(Context context,String taskID,String taskName,String taskDescription,String taskType,
			String taskBudgetMin,String taskBudgetMax,String taskPhone,
			String taskLocation,String taskAddress,List<String> taskImgBase64,final UIListener uiListener){
		// Same fields as add plus taskID, which names the task to change; every field is sent on
		// each update, not just the changed ones.
		JsonRequestParameters params = new JsonRequestParameters();
		params.put("taskID",taskID);
		params.put("taskName",taskName);
		params.put("taskDescription",taskDescription);
		params.put("taskType",taskType);
		params.put("taskBudgetMax", taskBudgetMax);
		params.put("taskBudgetMin",taskBudgetMin);
		params.put("taskImgBase64",(Object) taskImgBase64);
		params.put("taskLocation",taskLocation);
		params.put("taskPhone",taskPhone);
		params.put("taskAddress",taskAddress);
		HttpCommand httpCmd = TaskUpdateCmd.create(context,params);
		ICompleteListener completeListener = new DefaultHttpComplete(context,new Handler(),new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
			@Override
			public void run() {
				uiListener.callBack(getBinding(), true);
			}
		}, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

			@Override
			public void run() {
				uiListener.callBack(getBinding(),false);
			}
		});
		httpCmd.setCompleteListener(completeListener);
		httpCmd.execute();
	}
	
	/**
	 * 自己的任务
	 * @param context
	 * @param uiListener
	 */
	public void myTasks(Context context,String userID,int page,final UIListener uiListener){
		// Page number and page size are sent as decimal strings; for example, page 3 with a
		// configured page size of 20 sends page "3" and size "20".
		RequestParameters params = new RequestParameters();
		params.add("userID", userID);
		params.add("page", String.valueOf(page));
		params.add("size", HttpConfig.getInstance().getPageSize() + "");
		HttpCommand httpCmd = TaskMyTasksCmd.create(context, params);
		// Reuses the search listener, so the user's own tasks are turned into a binding by the
		// same completion logic as search results.
		ICompleteListener completeListener = new TaskFindComplete(context, new Handler(), 
				new BaseRefreshUIRunnable<IModelBinding<?,?>>() {
			@Override
			public void run() {
				uiListener.callBack(getBinding(), true);
			}
		}, new BaseRefreshUIRunnable<IModelBinding<String,?>>() {
			@Override
			public void run() {
				uiListener.callBack(getBinding(), false);
			}
		});
		httpCmd.setCompleteListener(completeListener);
		httpCmd.execute();
	}
	
	/**
	 * 获取任务详情
	 * @param context
	 * @param uiListener
	 */
	public void getDetails(Context context,String taskID,final UIListener uiListener){
		RequestParameters parameters = new RequestParameters();
		parameters.put("taskID", taskID);
		HttpCommand httpCmd = TaskGetDetailsCmd.create(context, parameters);
		// Uses the task-details completion listener, which decides how the details response
		// becomes a binding.
		ICompleteListener completeListener = new TaskGetDetailsComplete(context, new Handler(), 
				new BaseRefreshUIRunnable<IModelBinding<?,?>>() {
			@Override
			public void run() {
				uiListener.callBack(getBinding(), true);
			}
		}, new BaseRefreshUIRunnable<IModelBinding<String,?>>() {
			@Override
			public void run() {
				uiListener.callBack(getBinding(), false);
			}
		});
		httpCmd.setCompleteListener(completeListener);
		httpCmd.execute();
	}
	
	/**
	 * 查找任务
	 * @param context
	 * @param uiListener
	 */
	public void find(Context context,String city,String keyword,int page,final UIListener uiListener){
		// City and keyword are sent as given, page is turned into a string by concatenation, and
		// size comes from the shared HttpConfig, so every search page asks for the configured
		// size.
		RequestParameters parameters = new RequestParameters();
		parameters.put("city",city);
		parameters.put("keyword", keyword);
		parameters.put("page",page + "");
		parameters.put("size",HttpConfig.getInstance().getPageSize() + "");
		// TaskFindCmd receives all four parameters, and page is passed through unchanged, so page
		// numbering follows whatever the caller uses.
		HttpCommand httpCmd = TaskFindCmd.create(context, parameters);
		ICompleteListener completeListener = new TaskFindComplete(context, new Handler(), 
				new BaseRefreshUIRunnable<IModelBinding<?,?>>() {
			@Override
			public void run() {
				uiListener.callBack(getBinding(), true);
			}
		}, new BaseRefreshUIRunnable<IModelBinding<String,?>>() {
			@Override
			public void run() {
				uiListener.callBack(getBinding(), false);
			}
		});
		httpCmd.setCompleteListener(completeListener);
		httpCmd.execute();
	}
	
}
