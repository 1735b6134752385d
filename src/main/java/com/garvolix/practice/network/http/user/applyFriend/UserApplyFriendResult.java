/*
 * Holds the parsed apply-friend reply: base header fields plus the returned friend as result.
 */
package com.garvolix.practice.network.http.user.applyFriend;

import com.garvolix.practice.db.friend.FriendModel;
import com.garvolix.practice.network.base.BaseHttpHeaderResult;

public class UserApplyFriendResult extends BaseHttpHeaderResult {

	private FriendModel result;

	public FriendModel getResult() {
		return result;
	}

	public void setResult(FriendModel result) {
		this.result = result;
	}
}
