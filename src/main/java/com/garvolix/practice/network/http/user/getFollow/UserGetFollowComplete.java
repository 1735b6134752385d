/*
 * Receives a finished follow-list request and returns UserGetFollowBinding when the parsed result
 * reports isOk, otherwise DefaultFailModelBinding.
 */
package com.garvolix.practice.network.http.user.getFollow;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

public class UserGetFollowComplete extends DefaultHttpComplete {

	public UserGetFollowComplete(Context context, Handler handler, IRefreshUIRunnable success,
			IRefreshUIRunnable fail) {
		super(context, handler, success, fail);
	}

	@Override
	protected IModelBinding<?, ?> newSuccessModelBinding(Object result) {
		// Works only because UserGetFollowCmd declares UserGetFollowResult as its result class;
		// another type throws ClassCastException.
		UserGetFollowResult followResult = (UserGetFollowResult) result;
		if (followResult.isOk()) {
			return new UserGetFollowBinding(getContext(), followResult);
		} else {
			return new DefaultFailModelBinding(getContext(), followResult);
		}
	}

}
