/*
 * Replaces the locally stored friends and groups with those from an info result as soon as it is
 * constructed, then hands the result back unchanged as display data. Both tables are emptied
 * before anything is inserted, so they hold only the latest result. The in-memory friend list in
 * FriendCenter is cleared and then set to the same users.
 */
package com.garvolix.practice.network.http.im.getInfo;

import android.content.Context;

import com.garvolix.libs.db.ITable;
import com.garvolix.practice.db.TableFactory;
import com.garvolix.practice.db.friend.FriendModel;
import com.garvolix.practice.db.team.TeamChatModel;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.ui.main.me.message.FriendCenter;

import java.util.List;

/**
 * 修改好友和群信息的数据库
 */
public class ImGetInfoBinding implements IModelBinding<ImGetInfoResult, ImGetInfoResult> {

	private ImGetInfoResult result;

	public ImGetInfoBinding(Context context, ImGetInfoResult result) {
		this.result = result;
		ITable<FriendModel> friendTable = TableFactory.getInstance().getFriendTable(context);
		ITable<TeamChatModel> teamChatTable = TableFactory.getInstance().getTeamChatTable(context);
		if (result != null) {
			// Both tables are emptied even when the lists turn out to be null, so a null users or
			// teams list leaves that table empty.
			friendTable.deleteAll();
			teamChatTable.deleteAll();
			// Requires getResult() to be non-null once the outer result is, because both tables
			// have already been cleared by this point.
			List<FriendModel> friendModels = result.getResult().getUsers();
			if (friendModels != null) {
				FriendCenter.getInstance().getFriendModels().clear();
				friendTable.insertAll(friendModels);
				FriendCenter.getInstance().setFriendModels(friendModels);
			}
			List<TeamChatModel> teamChatModels = result.getResult().getTeams();
			if (teamChatModels != null) {
				teamChatTable.insertAll(teamChatModels);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.garvolix.practice.network.getModel.IModelBinding#getDisplayData()
	 */
	@Override
	public ImGetInfoResult getDisplayData() {
		return result;
	}

}
