/*
 * Handles a finished user list request: an ok HttpUserListResult is wrapped in UserListBinding to
 * build the friend list, and any other result in DefaultFailModelBinding. The handler and
 * runnables go to the base class.
 */
package com.garvolix.practice.network.http.base;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

public class UserListComplete extends DefaultHttpComplete {

	public UserListComplete(Context context, Handler handler,
			IRefreshUIRunnable onSuccessRunnable,
			IRefreshUIRunnable onFailRunnable) {
		super(context, handler, onSuccessRunnable, onFailRunnable);
	}

	@Override
	protected IModelBinding<?, ?> newSuccessModelBinding(Object resultData) {
		// Assumes an HttpUserListResult; any other type throws ClassCastException, and null fails
		// at isOk.
		HttpUserListResult postResultData = (HttpUserListResult) resultData;
		if (postResultData.isOk()) {
			return new UserListBinding(this.getContext(), postResultData);
		} else {
			return new DefaultFailModelBinding(this.getContext(), postResultData);
		}
	
	}

}
