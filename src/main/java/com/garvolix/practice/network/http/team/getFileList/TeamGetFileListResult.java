/*
 * Holds the team file-list reply: header fields come from BaseHttpHeaderResult and the page of
 * files sits in a nested data object.
 */
package com.garvolix.practice.network.http.team.getFileList;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;
import com.garvolix.practice.network.http.base.HttpTeamFileModel;

import java.util.ArrayList;

/**
 * 获取团队文件列表返回结果
 */
public class TeamGetFileListResult extends BaseHttpHeaderResult {

	//获取团队文件列表data
	public class TeamGetFileListResultData extends BaseHttpResultData{

		/**
		 * The files on this page; the page count that TeamGetFileListBinding reads comes from
		 * BaseHttpResultData.
		 */
		private ArrayList<HttpTeamFileModel> content;

		public ArrayList<HttpTeamFileModel> getContent() {
			return content;
		}

		public void setContent(ArrayList<HttpTeamFileModel> content) {
			this.content = content;
		}
	}

	//获取团队文件列表data
	private TeamGetFileListResultData result;

	public TeamGetFileListResultData getResult() {
		return result;
	}

	public void setResult(TeamGetFileListResultData result) {
		this.result = result;
	}
}
