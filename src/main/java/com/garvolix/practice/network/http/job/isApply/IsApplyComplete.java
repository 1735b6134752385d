/*
 * Maps a finished is-applied response to a binding: an OK result yields an IsApplyBinding with the
 * flag, otherwise a generic failure binding carrying the result.
 */
package com.garvolix.practice.network.http.job.isApply;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

/**
 * 工作是否申请
 */
public class IsApplyComplete extends DefaultHttpComplete {

	public IsApplyComplete(Context context, Handler handler,
			IRefreshUIRunnable successRunnable, IRefreshUIRunnable failRunnable) {
		super(context, handler, successRunnable, failRunnable);
	}

	@Override
	protected IModelBinding<?, ?> newSuccessModelBinding(Object result) {
		// Throws ClassCastException unless the response was parsed as JobIsApplyResult, which
		// IsApplyCmd names as its result class.
		JobIsApplyResult isApplyResult = (JobIsApplyResult) result;
		if(isApplyResult.isOk()){
			return new IsApplyBinding(getContext(), isApplyResult);
		}
		return new DefaultFailModelBinding(getContext(), isApplyResult);
	}

}
