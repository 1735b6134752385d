/*
 * Holds the notice-file list of a reply beside the fields inherited from BaseHttpHeaderResult.
 * TeamGetNoticeFileBinding reads the list through getResult.
 */
package com.garvolix.practice.network.http.team.getNoticeFile;

import com.garvolix.practice.db.team.TeamNotifyFileModel;
import com.garvolix.practice.network.base.BaseHttpHeaderResult;

import java.util.List;

public class TeamGetNoticeFileResult extends BaseHttpHeaderResult {
	
	private List<TeamNotifyFileModel> result;

	public List<TeamNotifyFileModel> getResult() {
		return result;
	}

	public void setResult(List<TeamNotifyFileModel> result) {
		this.result = result;
	}
}
