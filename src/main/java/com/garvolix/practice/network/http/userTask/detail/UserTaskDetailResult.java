/*
 * Holds a task-detail reply. The header fields come from BaseHttpHeaderResult, and the task body
 * sits in result, filled through its setter.
 */
package com.garvolix.practice.network.http.userTask.detail;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;
import com.garvolix.practice.network.http.base.PracticeTaskModel;

public class UserTaskDetailResult extends BaseHttpHeaderResult {
	private PracticeTaskModel result;

	public PracticeTaskModel getResult() {
		return this.result;
	}

	public void setResult(PracticeTaskModel result) {
		this.result = result;
	}
}
