/*
 * Turns the parsed detail reply into a binding, which the base class then hands to the success or
 * fail UI runnable it was given.
 */
package com.garvolix.practice.network.http.userTask.detail;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

public class UserTaskDetailComplete extends DefaultHttpComplete {

	public UserTaskDetailComplete(Context context, Handler handler,
			IRefreshUIRunnable successRunnable,
			IRefreshUIRunnable failRunnable) {
		super(context, handler, successRunnable, failRunnable);
	}

	@Override
	protected IModelBinding<?, ?> newSuccessModelBinding(Object object) {

		// The cast relies on the command's getResultClass having produced a UserTaskDetailResult;
		// any other object type throws ClassCastException.
		UserTaskDetailResult result = (UserTaskDetailResult) object;

		// An ok result becomes a detail binding, and any other result becomes a
		// DefaultFailModelBinding built from the same result.
		return result.isOk() ? new UserTaskDetailBinding(getContext(), result)
				: new DefaultFailModelBinding(getContext(), result);

	}
}
