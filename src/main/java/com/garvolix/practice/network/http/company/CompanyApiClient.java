/*
 * Requests a company's details and reports the outcome to a caller-supplied UIListener.
 * companyDetail puts the id into the parameters, creates the detail command, attaches a
 * CompanyDetailComplete holding a new Handler and two runnables, and executes it; the success
 * runnable passes its binding with true, the failure one with false.
 */
package com.garvolix.practice.network.http.company;

import android.content.Context;
import android.os.Handler;

import com.garvolix.libs.http.HttpCommand;
import com.garvolix.libs.http.ICompleteListener;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.getModel.BaseRefreshUIRunnable;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.company.detail.CompanyDetailCmd;
import com.garvolix.practice.network.http.company.detail.CompanyDetailComplete;

/**
 * 
 * 
 * 公司模块
 * 
 * 
 * 
 * 
 */
public class CompanyApiClient {

	private static CompanyApiClient companyApiClient;

	/**
	 * Creates the single instance on the first call and returns that same one afterwards.
	 */
	public static CompanyApiClient getInstance() {

		if (companyApiClient == null) {
			companyApiClient = new CompanyApiClient();
		}

		return companyApiClient;
	}

	private CompanyApiClient() {
	}

	/**
	 * 
	 * 公司详情
	 * 
	 */
	public void companyDetail(Context context,String companyID, final UIListener uiListener) {
		RequestParameters params = new RequestParameters();
		// The id is sent under the literal key companyID exactly as given, with no emptiness
		// check.
		params.put("companyID", companyID);
		HttpCommand cmd = CompanyDetailCmd.create(context, params);
		ICompleteListener listener = new CompanyDetailComplete(context,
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
