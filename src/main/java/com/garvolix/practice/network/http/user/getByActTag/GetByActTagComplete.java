/*
 * Chooses the binding for a finished tag query once DefaultHttpComplete has the parsed reply. A
 * successful reply goes to GetByActTagBinding, and any other goes to the shared failure binding.
 */
package com.garvolix.practice.network.http.user.getByActTag;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

public class GetByActTagComplete extends DefaultHttpComplete {

	public GetByActTagComplete(Context context, Handler handle, IRefreshUIRunnable succeedRunnable,
			IRefreshUIRunnable failRunnable) {
		super(context, handle, succeedRunnable, failRunnable);
	}

	@Override
	protected IModelBinding<?, ?> newSuccessModelBinding(Object resultObject) {
		// The cast requires the command's result class to be GetByActTagResult.
		GetByActTagResult finishResult = (GetByActTagResult) resultObject;
		// If isOk is false, DefaultFailModelBinding gets the whole result so the failure path can
		// read its header fields.
		return finishResult.isOk() ? new GetByActTagBinding(getContext(), finishResult) : new DefaultFailModelBinding(getContext(), finishResult);
	}
}
