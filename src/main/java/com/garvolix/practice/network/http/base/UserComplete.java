/*
 * Handles a finished user request by choosing a binding: an ok result goes to LoginBinding and any
 * other to DefaultFailModelBinding. The base class receives the handler and the success and fail
 * runnables.
 */
package com.garvolix.practice.network.http.base;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;
import com.garvolix.practice.network.http.user.login2.LoginBinding;

public class UserComplete extends DefaultHttpComplete {

	public UserComplete(Context context, Handler handler,
			IRefreshUIRunnable onSuccessRunnable,
			IRefreshUIRunnable onFailRunnable) {
		super(context, handler, onSuccessRunnable, onFailRunnable);
	}

	@Override
	protected IModelBinding<?, ?> newSuccessModelBinding(Object resultData) {
		// The cast throws ClassCastException for any other result type, and a null result fails
		// with a NullPointerException at isOk.
		HttpUserResult postResultData = (HttpUserResult) resultData;
		if (postResultData.isOk()) {
			return new LoginBinding(getContext(),postResultData);
		} else {
			return new DefaultFailModelBinding(getContext(), postResultData);
		}
		
	}

}
