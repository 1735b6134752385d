/*
 * Turns a finished "top/getHot" reply into a model binding, handing context, handler and both
 * runnables to DefaultHttpComplete and overriding only the binding choice.
 */
package com.garvolix.practice.network.http.top.getHot;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

public class GetHotComplete extends DefaultHttpComplete {

	public GetHotComplete(Context context, Handler handler,
			IRefreshUIRunnable successRunnable, IRefreshUIRunnable failRunnable) {
		super(context, handler, successRunnable, failRunnable);

	}

	@Override
	protected IModelBinding<?, ?> newSuccessModelBinding(Object dataResult) {
		// The cast expects a GetHotResult; another type throws ClassCastException, and null throws
		// at isOk.
		final GetHotResult result = (GetHotResult) dataResult;
		IModelBinding<?, ?> modelBinding = null;
		// An ok reply becomes a GetHotBinding that copies the keyword list; any other reply gets
		// DefaultFailModelBinding.
		if (result.isOk()) {
			modelBinding = new GetHotBinding(getContext(), result);
		} else {
			modelBinding = new DefaultFailModelBinding(getContext(), result);
		}
		return modelBinding;
	}

}
