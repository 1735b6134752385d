/*
 * Exposes the job model from a successful job-details result as display data, reading it once at
 * construction and returning that same reference afterwards.
 */
package com.garvolix.practice.network.http.job.getDetails;

import android.content.Context;

import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.base.HttpJobModel;

public class GetDetailsBinding implements IModelBinding<HttpJobModel, JobGetDetailsResult> {  
	private HttpJobModel findJobDetailModel;
	
	public GetDetailsBinding(Context context,JobGetDetailsResult result){
		findJobDetailModel = result.getResult();
	}
	
	@Override
	public HttpJobModel getDisplayData() {
		return findJobDetailModel;
	}

}
