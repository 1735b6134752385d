/*
 * Chooses the model binding for a finished all-topics request, passing the context, handler and
 * the success and fail runnables to the shared base class.
 */
package com.garvolix.practice.network.http.topic.getAll;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

public class GetAllComplete extends DefaultHttpComplete {

	public GetAllComplete(Context context, Handler handler,
			IRefreshUIRunnable successRunnable,
			IRefreshUIRunnable failRunnable) {
		super(context, handler, successRunnable, failRunnable);
	}

	@Override
	protected IModelBinding<?, ?> newSuccessModelBinding(Object result) {
		// The cast expects a GetAllResult, the class GetAllCmd names for parsing; isOk() then
		// picks the topic list binding or the shared failure binding over the same result.
		GetAllResult getAllResult = (GetAllResult) result;
		return getAllResult.isOk() ? new GetAllBinding(getContext(), getAllResult)
				: new DefaultFailModelBinding(getContext(), getAllResult);
	}
}
