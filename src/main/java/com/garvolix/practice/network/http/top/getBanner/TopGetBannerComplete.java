/*
 * Turns a finished "top/getBanner" reply into a model binding, passing context, handler and both
 * runnables straight to DefaultHttpComplete and overriding only the binding choice.
 */
package com.garvolix.practice.network.http.top.getBanner;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

public class TopGetBannerComplete extends DefaultHttpComplete {

	public TopGetBannerComplete(Context context, Handler handler,
			IRefreshUIRunnable successRunnable, IRefreshUIRunnable failRunnable) {
		super(context, handler, successRunnable, failRunnable);

	}

	@Override
	protected IModelBinding<?, ?> newSuccessModelBinding(Object dataResult) {
		// The cast expects a TopGetBannerResult; another type throws ClassCastException and null
		// throws at isOk.
		final TopGetBannerResult result = (TopGetBannerResult) dataResult;
		IModelBinding<?, ?> modelBinding = null;
		// An ok reply becomes a TopGetBannerBinding over its banner list; any other reply gets
		// DefaultFailModelBinding.
		if (result.isOk()) {
			modelBinding = new TopGetBannerBinding(getContext(), result);
		} else {
			modelBinding = new DefaultFailModelBinding(getContext(), result);
		}
		return modelBinding;
	}

}
