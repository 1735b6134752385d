/*
 * Turns the parsed list reply into a binding, which the base class then passes to the success or
 * fail UI runnable.
 */
package com.garvolix.practice.network.http.userTask.list;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

public class UserTaskListComplete extends DefaultHttpComplete {

	public UserTaskListComplete(Context context, Handler handler,
			IRefreshUIRunnable successRunnable,
			IRefreshUIRunnable failRunnable) {
		super(context, handler, successRunnable, failRunnable);
	}

	@Override
	protected IModelBinding<?, ?> newSuccessModelBinding(Object object) {

		// The cast assumes the command parsed the reply into UserTaskListResult; any other type
		// throws ClassCastException.
		UserTaskListResult result = (UserTaskListResult) object;

		// Ok results get a list binding carrying tasks and page count; any other result gets
		// DefaultFailModelBinding.
		return result.isOk() ? new UserTaskListBinding(getContext(), result)
				: new DefaultFailModelBinding(getContext(), result);

	}
}
