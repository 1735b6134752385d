/*
 * Handles completion of the friend-list request. The base class passes the parsed reply to
 * newSuccessModelBinding. If the reply reports ok, it becomes a UserGetMyFriendsBinding, which
 * also rewrites the local friend table. Otherwise a DefaultFailModelBinding wraps the same reply.
 */
package com.garvolix.practice.network.http.user.getMyFriends;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;
import com.garvolix.practice.network.http.base.HttpUserListResult;

public class UserGetMyFriendsComplete extends DefaultHttpComplete {
	
	public UserGetMyFriendsComplete(Context context, Handler handler,
			IRefreshUIRunnable successRunnable, IRefreshUIRunnable failRunnable) {
		super(context, handler, successRunnable, failRunnable);
	}

	@Override
	protected IModelBinding<?, ?> newSuccessModelBinding(Object resultEntity) {
		// The cast depends on UserGetMyFriendsCmd naming HttpUserListResult as its result class.
		HttpUserListResult userListResult = (HttpUserListResult)resultEntity;
		return userListResult.isOk() ? new UserGetMyFriendsBinding(getContext(), userListResult): new DefaultFailModelBinding(getContext(), userListResult);
	}
}
