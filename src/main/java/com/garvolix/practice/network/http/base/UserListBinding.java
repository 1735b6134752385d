/*
 * Turns a user list result into FriendModel entries for display, keeping the order in which the
 * result returns them.
 */
package com.garvolix.practice.network.http.base;

import android.content.Context;

import com.garvolix.practice.db.friend.FriendModel;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.utils.Cn2Spell;

import java.util.ArrayList;
import java.util.List;

public class UserListBinding implements IModelBinding<List<FriendModel>, HttpUserListResult> {
	private List<FriendModel> darenModels = new ArrayList<FriendModel>();
	
	public UserListBinding(Context context, HttpUserListResult aResultData) {
		super();
		// A null result leaves the list empty rather than null.
		if (aResultData != null) {
			for (HttpUserModel data : aResultData.getResult()) {
				// The fifth argument is computed from the user name through
				// Cn2Spell.converterToFirst1; the other values are copied from HttpUserModel
				// unchanged.
				FriendModel model = new FriendModel(data.getUserID(), data.getUserName(), 
					data.getUserImgUrl(), data.getUserPhone(), 
					Cn2Spell.converterToFirst1(data.getUserName()), data.getImUserName());
				this.darenModels.add(model);
			}
		}
	}
	
	@Override
	public List<FriendModel> getDisplayData() {
		return this.darenModels;
	}

}
