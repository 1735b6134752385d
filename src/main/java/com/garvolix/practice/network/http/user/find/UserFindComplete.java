/*
 * Decides which model binding a finished user-find request produces. DefaultHttpComplete keeps the
 * context, the handler and the two refresh runnables, and asks this subclass for a binding once
 * the reply has been parsed.
 */
package com.garvolix.practice.network.http.user.find;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

public class UserFindComplete extends DefaultHttpComplete {

	public UserFindComplete(Context context, Handler handler, IRefreshUIRunnable succeedRunnable, IRefreshUIRunnable failRunnable) {
		super(context, handler, succeedRunnable, failRunnable);
	}
	
	@Override
	protected IModelBinding<?, ?> newSuccessModelBinding(Object resultObject) {
		// The cast assumes the command's result class is UserFindResult, and any other type throws
		// ClassCastException.
		UserFindResult finishResult = (UserFindResult) resultObject;
		// If isOk is true the list goes to UserFindBinding. Otherwise DefaultFailModelBinding
		// carries the result for the failure path.
		return finishResult.isOk() ? new UserFindBinding(getContext(), finishResult) : new DefaultFailModelBinding(getContext() , finishResult);
	}
}
