/*
 * Decides how a parsed activity list reply becomes display data once the HTTP call finishes;
 * message handling and the success and error runnables are passed to DefaultHttpComplete.
 */
package com.garvolix.practice.network.http.activity.getByUser;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

public class GetByUserComplete extends DefaultHttpComplete {
	public GetByUserComplete(Context context, Handler msgHander,
			IRefreshUIRunnable successRunnable,
			IRefreshUIRunnable errorRunnable) {
		super(context, msgHander, successRunnable, errorRunnable);
	}

	@Override
	protected IModelBinding<?, ?> newSuccessModelBinding(Object httpResult) {
		// The cast requires the command's result class to be GetByUserResult; an ok reply goes to
		// GetByUserBinding, any other to DefaultFailModelBinding with the same result.
		GetByUserResult result = (GetByUserResult) httpResult;
		return result.isOk() ? new GetByUserBinding(getContext(),
				(GetByUserResult) httpResult) : new DefaultFailModelBinding(
				getContext(), (GetByUserResult) httpResult);
	}

}
