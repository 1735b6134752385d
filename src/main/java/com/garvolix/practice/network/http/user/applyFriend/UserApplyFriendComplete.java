/*
 * Chooses the binding for a finished apply-friend request, with the context, handler and success
 * and fail runnables kept by the shared base class.
 */
package com.garvolix.practice.network.http.user.applyFriend;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

public class UserApplyFriendComplete extends DefaultHttpComplete {

	public UserApplyFriendComplete(Context context, Handler handler,
			IRefreshUIRunnable successRunnable,
			IRefreshUIRunnable failRunnable) {
		super(context, handler, successRunnable, failRunnable);
	}

	@Override
	protected IModelBinding<?, ?> newSuccessModelBinding(Object result) {
		// The cast expects the UserApplyFriendResult named by UserApplyFriendCmd; only when isOk()
		// holds is UserApplyFriendBinding built, so only then is the friend written to the local
		// table.
		UserApplyFriendResult userApplyFriendResult = (UserApplyFriendResult) result;
		return userApplyFriendResult.isOk() ? new UserApplyFriendBinding(getContext(),
				userApplyFriendResult) : new DefaultFailModelBinding(getContext(), userApplyFriendResult);
	}
}
