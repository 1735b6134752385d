/*
 * Wraps a successful apply-friend reply: the constructor takes the returned friend, inserts it
 * into the local friend table and keeps it for getDisplayData.
 */
package com.garvolix.practice.network.http.user.applyFriend;

import android.content.Context;

import com.garvolix.libs.db.ITable;
import com.garvolix.practice.db.TableFactory;
import com.garvolix.practice.db.friend.FriendModel;
import com.garvolix.practice.network.getModel.IModelBinding;

public class UserApplyFriendBinding implements IModelBinding<FriendModel, UserApplyFriendResult> {
	private FriendModel friendModel;

	public UserApplyFriendBinding(Context context,
			UserApplyFriendResult userApplyFriendResult) {
		if (userApplyFriendResult != null) {
			// The database insert happens while the binding is constructed; a null result skips it
			// and leaves friendModel null.
			friendModel = userApplyFriendResult.getResult();
			// 插入好友表
			ITable<FriendModel> friendTable = TableFactory.getInstance().getFriendTable(context);
			friendTable.insert(friendModel);
		}
	}

	@Override
	public FriendModel getDisplayData() {
		return friendModel;
	}

}
