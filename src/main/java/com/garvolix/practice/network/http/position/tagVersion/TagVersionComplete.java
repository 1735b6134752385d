/*
 * Chooses the binding for a finished tag-version request. An OK TagVersionResult yields a
 * TagVersionBinding whose display data is the server's version string, and any other result yields
 * a DefaultFailModelBinding.
 */
package com.garvolix.practice.network.http.position.tagVersion;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

/**
 * TagVersionComplete
 * 
 */
public class TagVersionComplete extends DefaultHttpComplete {

	public TagVersionComplete(Context context, Handler handler, IRefreshUIRunnable successRunnable, IRefreshUIRunnable failRunnable) {
		super(context, handler, successRunnable, failRunnable);
	}

	@Override
	protected IModelBinding<?, ?> newSuccessModelBinding(Object object) {
		// This cast relies on TagVersionCmd naming TagVersionResult as its result class.
		TagVersionResult result = (TagVersionResult) object;
		return result.isOk() ? new TagVersionBinding(getContext(), result) : new DefaultFailModelBinding(getContext(), result);
	}
}
