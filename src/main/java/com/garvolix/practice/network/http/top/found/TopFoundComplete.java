/*
 * Turns a finished "top/found" reply into a model binding for the UI, passing context, handler and
 * the success and fail runnables to DefaultHttpComplete unchanged and overriding only the choice
 * of binding.
 */
package com.garvolix.practice.network.http.top.found;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

public class TopFoundComplete extends DefaultHttpComplete {

	public TopFoundComplete(Context context, Handler handler,
			IRefreshUIRunnable successRunnable, IRefreshUIRunnable failRunnable) {
		super(context, handler, successRunnable, failRunnable);

	}

	@Override
	protected IModelBinding<?, ?> newSuccessModelBinding(Object dataResult) {
		// The cast expects a TopFoundResult; any other type throws ClassCastException, and null
		// would throw at isOk.
		final TopFoundResult result = (TopFoundResult) dataResult;
		IModelBinding<?, ?> modelBinding = null;
		// An ok reply gets a TopFoundBinding holding the whole result; any other reply gets
		// DefaultFailModelBinding.
		if (result.isOk()) {
			modelBinding = new TopFoundBinding(getContext(), result);
		} else {
			modelBinding = new DefaultFailModelBinding(getContext(), result);
		}
		return modelBinding;
	}

}
