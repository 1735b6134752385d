/*
 * Starts the two college list requests and reports each outcome to a caller-supplied UIListener.
 * Each method fills request parameters, creates the matching command, attaches a completion
 * listener holding a new Handler plus a success and a failure runnable, then executes the command.
 * Both runnables pass their binding on, with true for success and false for failure, so the caller
 * tells outcomes apart by that flag.
 */
package com.garvolix.practice.network.http.college;

import android.content.Context;
import android.os.Handler;

import com.garvolix.libs.http.HttpCommand;
import com.garvolix.libs.http.ICompleteListener;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.getModel.BaseRefreshUIRunnable;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.college.list.CollegeListCmd;
import com.garvolix.practice.network.http.college.list.CollegeListComplete;
import com.garvolix.practice.network.http.college.listbyparams.CollegeListbyparamsCmd;
import com.garvolix.practice.network.http.college.listbyparams.CollegeListbyparamsComplete;
import com.garvolix.practice.utils.StringUtils;

/**
 * 
 * 
 * 学院模块
 * 
 * 
 * 
 * 
 */
public class CollegeApiClient {

	private static CollegeApiClient collegeApiClient;

	/**
	 * Creates the instance on the first call and returns that same one on later calls.
	 */
	public static CollegeApiClient getInstance() {

		if (collegeApiClient == null) {
			collegeApiClient = new CollegeApiClient();
		}

		return collegeApiClient;
	}

	private CollegeApiClient() {
	}

	/**
	 * 
	 * 学院列表
	 * 
	 */
	public void collegeList(Context context, long version, final UIListener uiListener) {
		RequestParameters params = new RequestParameters();
		// The version goes out as its decimal string, e.g. 42 is sent as "42".
		params.put(CollegeListCmd.KEY_VERSION, String.valueOf(version));
		HttpCommand cmd = CollegeListCmd.create(context, params);
		// new Handler() binds to the calling thread's Looper, so this method has to be called from
		// a thread that has one.
		ICompleteListener listener = new CollegeListComplete(context,
				new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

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
		cmd.setCompleteListener(listener);
		cmd.execute();
	}

	/**
	 * 
	 * 根据省市ID获取学院列表
	 * 
	 */
	public void collegeListByParam(Context context,String provinceId, String cityId,final UIListener uiListener) {
		RequestParameters params = new RequestParameters();
		// Ids that StringUtils.isEmpty reports as empty are left out of the request entirely, so
		// either filter can be omitted.
		if(!StringUtils.isEmpty(provinceId)) {
			params.put(CollegeListbyparamsCmd.KEY_PROVINCEID, provinceId);
		}
		if(!StringUtils.isEmpty(cityId)) {
			params.put(CollegeListbyparamsCmd.KEY_CITYID, cityId);
		}
		
		HttpCommand cmd = CollegeListbyparamsCmd.create(context, params);
		
		ICompleteListener listener = new CollegeListbyparamsComplete(context,
				new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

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
		cmd.setCompleteListener(listener);
		cmd.execute();
	}


}
