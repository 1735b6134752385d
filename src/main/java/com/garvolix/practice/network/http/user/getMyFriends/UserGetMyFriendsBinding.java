/*
 * Turns a friend-list reply into FriendModel objects for display and mirrors them into the local
 * friend table. The table is wiped before the loop, so afterwards it holds only the users from
 * this reply. A null reply leaves the table empty, and getDisplayData then returns an empty list.
 */
package com.garvolix.practice.network.http.user.getMyFriends;

import android.content.Context;

import com.garvolix.libs.db.ITable;
import com.garvolix.practice.db.TableFactory;
import com.garvolix.practice.db.friend.FriendModel;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.base.HttpUserListResult;
import com.garvolix.practice.network.http.base.HttpUserModel;
import com.garvolix.practice.utils.Cn2Spell;

import java.util.ArrayList;
import java.util.List;

public class UserGetMyFriendsBinding implements IModelBinding<List<FriendModel>, HttpUserListResult>{

	private List<FriendModel> darenModels;
	
	public UserGetMyFriendsBinding(Context context, HttpUserListResult iModel){
		ITable<FriendModel> friendTable = TableFactory.getInstance().getFriendTable(context);
		// This runs before the null check, so even a null reply clears the stored friends.
		friendTable.deleteAll();
		darenModels = new ArrayList<FriendModel>();
		if (iModel != null) {
			for (HttpUserModel userModel : iModel.getResult()) {
				FriendModel model = new FriendModel();
				model.setUserID(userModel.getUserID());
				model.setUserName(userModel.getUserName());
				model.setUserHeaderUrl(userModel.getUserImgUrl());
				
				model.setUserPhone(userModel.getUserPhone());
				// The value is derived from the name already set on the model, so this line must
				// follow setUserName.
				model.setUserNameFrist(Cn2Spell.converterToFirst1(model.getUserName()));
				model.setImUserName(userModel.getImUserName());
				darenModels.add(model);
				friendTable.insertOrUpdate(model);
			}
		}
	}
		
	@Override
	public List<FriendModel> getDisplayData() {
		return darenModels;
	}
}
