/*
 * Entry point for internship position requests. Each method puts one parameter into
 * RequestParameters, builds the command, attaches a completion listener wired to two runnables,
 * then executes. The listener posts the success or fail runnable to a Handler created on the
 * calling thread. Each runnable forwards its binding to the UIListener with true or false. The
 * client keeps no per-request state; its one instance is created lazily.
 */
package com.garvolix.practice.network.http.InternshipPositions;

import android.content.Context;
import android.os.Handler;

import com.garvolix.libs.http.HttpCommand;
import com.garvolix.libs.http.ICompleteListener;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.getModel.BaseRefreshUIRunnable;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.InternshipPositions.positions.PositionsCmd;
import com.garvolix.practice.network.http.InternshipPositions.positions.PositionsComplete;
import com.garvolix.practice.network.http.InternshipPositions.positionsDetails.PositionsDetailsCmd;
import com.garvolix.practice.network.http.InternshipPositions.positionsDetails.PositionsDetailsComplete;
import com.garvolix.practice.network.http.UIListener;

/**
 * 实习岗位的信息接口
 * 
 */
public class InternshipPositionsApiClient {
	private static InternshipPositionsApiClient positionsApiClient;

	private InternshipPositionsApiClient() {

	}

	/**
	 * The first call creates the instance, and every later call returns that same one.
	 */
	public static InternshipPositionsApiClient getInstance() {
		if (positionsApiClient == null) {
			positionsApiClient = new InternshipPositionsApiClient();
		}
		return positionsApiClient;
	}

	/**
	 * 查找实习岗位信息
	 * 
	 * @param context
	 * @param userId
	 * @param uiListener
	 */
	public void positions(final Context context, String userId, final UIListener uiListener) {
		RequestParameters parameters = new RequestParameters();
		parameters.put("userID", userId);
		HttpCommand httpCmd = PositionsCmd.create(context, parameters);
		// new Handler() binds to the calling thread's Looper, so callBack runs on that thread; the
		// caller needs a Looper, such as the main thread's.
		ICompleteListener completeListener = new PositionsComplete(context, new Handler(),
				new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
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
		// The listener is attached before execute() so the completion has somewhere to go.
		httpCmd.setCompleteListener(completeListener);
		httpCmd.execute();
	}

	/**
	 * Same flow as positions(), sending oppotunityID through the details command and its listener.
	 */
	public void positionsDetails(final Context context, String oppotunityID, final UIListener uiListener) {
		RequestParameters parameters = new RequestParameters();
		parameters.put("oppotunityID", oppotunityID);
		HttpCommand httpCmd = PositionsDetailsCmd.create(context, parameters);
		ICompleteListener completeListener = new PositionsDetailsComplete(context, new Handler(),
				new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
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
