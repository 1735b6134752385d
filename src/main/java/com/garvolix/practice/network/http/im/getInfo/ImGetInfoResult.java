/*
 * Gives the shape of the info reply: header fields come from BaseHttpHeaderResult, and the body
 * holds the user list and the team list that ImGetInfoBinding writes to the database.
 */
package com.garvolix.practice.network.http.im.getInfo;

import com.garvolix.practice.db.friend.FriendModel;
import com.garvolix.practice.db.team.TeamChatModel;
import com.garvolix.practice.network.base.BaseHttpHeaderResult;

import java.util.List;

/**
 * 好友和群信息的返回结果
 */
public class ImGetInfoResult extends BaseHttpHeaderResult {

	/**
	 * This is a non-static inner class, so each instance belongs to an enclosing ImGetInfoResult;
	 * ImGetInfoBinding handles either list being null.
	 */
	public class HttpTeamListResultData extends BaseHttpResultData {

		private List<FriendModel> users;
		private List<TeamChatModel> teams;

		public List<FriendModel> getUsers() {
			return users;
		}

		public void setUsers(List<FriendModel> users) {
			this.users = users;
		}

		public List<TeamChatModel> getTeams() {
			return teams;
		}

		public void setTeams(List<TeamChatModel> teams) {
			this.teams = teams;
		}

	}

	private HttpTeamListResultData result;

	public HttpTeamListResultData getResult() {
		return result;
	}

	public void setResult(HttpTeamListResultData result) {
		this.result = result;
	}

}
