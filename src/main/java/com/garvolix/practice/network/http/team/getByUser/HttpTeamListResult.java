/*
 * Holds a parsed user team-list reply: the header fields plus a payload that sorts TeamChatModel
 * entries into created, administered and joined lists.
 */
package com.garvolix.practice.network.http.team.getByUser;

import com.garvolix.practice.db.team.TeamChatModel;
import com.garvolix.practice.network.base.BaseHttpHeaderResult;

import java.util.List;

public class HttpTeamListResult extends BaseHttpHeaderResult {

	private HttpTeamListResultData result;

	public HttpTeamListResultData getResult() {
		return result;
	}

	public void setResult(HttpTeamListResultData result) {
		this.result = result;
	}

	/**
	 * A non-static inner class, so each instance is tied to an enclosing HttpTeamListResult; any
	 * of its three lists can be null.
	 */
	public class HttpTeamListResultData extends BaseHttpResultData {

		private List<TeamChatModel> teamCreate;

		private List<TeamChatModel> teamAdmin;

		private List<TeamChatModel> teamJoin;

		public List<TeamChatModel> getTeamCreate() {
			return teamCreate;
		}

		public void setTeamCreate(List<TeamChatModel> teamCreate) {
			this.teamCreate = teamCreate;
		}

		public List<TeamChatModel> getTeamAdmin() {
			return teamAdmin;
		}

		public void setTeamAdmin(List<TeamChatModel> teamAdmin) {
			this.teamAdmin = teamAdmin;
		}

		public List<TeamChatModel> getTeamJoin() {
			return teamJoin;
		}

		public void setTeamJoin(List<TeamChatModel> teamJoin) {
			this.teamJoin = teamJoin;
		}
	}
}
