/*
 * Serves as the single entry point for job requests: apply, search, detail and has-applied
 * lookups. Each method builds its parameters, creates the matching command, attaches a completion
 * handler that holds two runnables, and executes the command. The success runnable calls the
 * listener with the binding and true, and the fail runnable calls it with false. Each completion
 * handler gets a new Handler, which on Android binds to the calling thread's looper, so these
 * methods must be called from a thread that has one, such as the main thread.
 */
package com.garvolix.practice.network.http.job;

import android.content.Context;
import android.os.Handler;

import com.garvolix.libs.http.HttpCommand;
import com.garvolix.libs.http.ICompleteListener;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.SLApplication;
import com.garvolix.practice.network.base.HttpConfig;
import com.garvolix.practice.network.getModel.BaseRefreshUIRunnable;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.job.apply.ApplyCmd;
import com.garvolix.practice.network.http.job.find.FindCmd;
import com.garvolix.practice.network.http.job.find.JobFindComplete;
import com.garvolix.practice.network.http.job.getDetails.GetDetailsCmd;
import com.garvolix.practice.network.http.job.getDetails.GetDetailsComplete;
import com.garvolix.practice.network.http.job.isApply.IsApplyCmd;
import com.garvolix.practice.network.http.job.isApply.IsApplyComplete;

/**
 * 招聘信息接口
 */
public class JobApiClient {
	private static JobApiClient jobApiClient;

	private JobApiClient() {
	}

	/**
	 * Creates the instance on first call and reuses it afterwards; because the constructor is
	 * private, this is the only way to obtain one.
	 */
	public static JobApiClient getInstance() {
		if (jobApiClient == null) {
			jobApiClient = new JobApiClient();
		}
		return jobApiClient;
	}
	/**
	 * 申请一个工作
	 * @param context
	 * @param jobID
	 * @param uiListener 申请工作回调
	 */
	public void apply(final Context context, String jobID, final UIListener uiListener) {
		RequestParameters parameters = new RequestParameters();
		parameters.put(ApplyCmd.KEY_JOBID, jobID);
		HttpCommand httpCommand = ApplyCmd.create(parameters);

		// Apply uses the generic DefaultHttpComplete, and ApplyCmd overrides no result class; the
		// other three methods use completion handlers specific to their request.
		ICompleteListener completeListener = new DefaultHttpComplete(context, new Handler(),
				new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
					@Override
					public void run() {
							// The boolean tells the listener which path ran, so one callback
							// serves both success and failure.
							uiListener.callBack(getBinding(), true);
					}
				}, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

					@Override
					public void run() {
						uiListener.callBack(getBinding(), false);
					}
				});
		httpCommand.setCompleteListener(completeListener);
		httpCommand.execute();
	}
	
	/**
	 * 根据关键字查找招聘信息
	 * @param context
	 * @param city:城市
	 * @param keyword:关键字
	 * @param page:第几页
	 * @param uiListener 查找回调
	 */
	public void find(final Context context, String city, String keyword, int page,
			final UIListener uiListener) {
		RequestParameters parameters = new RequestParameters();
		parameters.add(FindCmd.KEY_CITY, city);
		parameters.add(FindCmd.KEY_KEYWORD, keyword);
		// The location is read at call time, so getLocation() must already be non-null; longitude
		// and latitude are sent as decimal strings.
		parameters.add(FindCmd.KEY_LONGITUDE,
				String.valueOf(SLApplication.getApplication().getLocation().getLongitude()));
		parameters.add(FindCmd.KEY_LATITUDE,
				String.valueOf(SLApplication.getApplication().getLocation().getLatitude()));
		// The page is sent exactly as given, and the size comes from HttpConfig; for example, page
		// 2 with a configured size of 20 sends page=2 and size=20.
		parameters.add(FindCmd.KEY_PAGE, String.valueOf(page));
		// size是每次从服务端取多少条
		parameters.add(FindCmd.KEY_SIZE, String.valueOf(HttpConfig.getInstance().getPageSize()));
		HttpCommand httpCmd = FindCmd.create(context, parameters);
		ICompleteListener completeListener = new JobFindComplete(context, new Handler(),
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
	 * 获取招聘信息详情
	 * @param context
	 * @param jobID
	 * @param uiListener 获取详情回调
	 */
	public void getDetail(final Context context, String jobID, final UIListener uiListener) {
		// The job id goes straight to the factory instead of through RequestParameters.
		HttpCommand httpCommand = GetDetailsCmd.create(context, jobID);
		ICompleteListener completeListener = new GetDetailsComplete(context, new Handler(),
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
		httpCommand.setCompleteListener(completeListener);
		httpCommand.execute();
	}
	
	/**
	 * 是否已经申请
	 * @param context
	 * @param jobID
	 * @param uiListener 查询是否申请回调
	 */
	public void isApply(final Context context, String jobID, final UIListener uiListener) {
		RequestParameters parameters = new RequestParameters();
		// The literal "jobID" has the same text as ApplyCmd.KEY_JOBID.
		parameters.put("jobID", jobID);
		HttpCommand httpCommand = IsApplyCmd.create(parameters);

		ICompleteListener completeListener = new IsApplyComplete(context, new Handler(),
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
		httpCommand.setCompleteListener(completeListener);
		httpCommand.execute();
	}	
}
