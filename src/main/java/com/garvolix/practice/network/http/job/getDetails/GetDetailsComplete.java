/*
 * Maps a finished job-details response to the binding handed to the UI callbacks: an OK result
 * yields a GetDetailsBinding holding the job model, otherwise a generic failure binding.
 */
package com.garvolix.practice.network.http.job.getDetails;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

/**
 * 获取工作详情
 */
public class GetDetailsComplete extends DefaultHttpComplete {

	public GetDetailsComplete(Context context, Handler handler,
			IRefreshUIRunnable successRunnable, IRefreshUIRunnable failRunnable) {
		super(context, handler, successRunnable, failRunnable);
	}

	@Override
	protected IModelBinding<?, ?> newSuccessModelBinding(Object result) {
		// The cast fails with ClassCastException unless the response was parsed as
		// JobGetDetailsResult, which GetDetailsCmd arranges.
		JobGetDetailsResult getDetailsResult = (JobGetDetailsResult) result;
		if(getDetailsResult.isOk()){
			return new GetDetailsBinding(getContext(), getDetailsResult);
		}
		return new DefaultFailModelBinding(getContext(), getDetailsResult);
	}
}
