/*
 * Holds a task-list reply: header fields come from BaseHttpHeaderResult, and the nested data
 * object carries one page of tasks.
 */
package com.garvolix.practice.network.http.userTask.list;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;
import com.garvolix.practice.network.http.base.PracticeTaskModel;

import java.util.ArrayList;

public class UserTaskListResult extends BaseHttpHeaderResult {
	private UserTaskResultData result;

	public UserTaskResultData getResult() {
		return this.result;
	}

	public void setResult(UserTaskResultData result) {
		this.result = result;
	}

	/**
	 * Inherits paging fields such as the total page count from BaseHttpResultData. As a non-static
	 * inner class, each instance belongs to an enclosing UserTaskListResult.
	 */
	public class UserTaskResultData extends BaseHttpHeaderResult.BaseHttpResultData{
		private ArrayList<PracticeTaskModel> content;

		public ArrayList<PracticeTaskModel> getContent() {
			return this.content;
		}

		public void setContent(ArrayList<PracticeTaskModel> content) {
			this.content = content;
		}
	} 
}
