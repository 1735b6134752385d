/*
 * Reply type for userTask/deploy: the base header result plus the deployed task in result, which
 * TaskDeployBinding reads.
 */
package com.garvolix.practice.network.http.userTask.deploy;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;
import com.garvolix.practice.network.http.base.PracticeTaskModel;

public class TaskDeployResult extends BaseHttpHeaderResult {

	private PracticeTaskModel result;

	public PracticeTaskModel getResult() {
		return result;
	}

	public void setResult(PracticeTaskModel result) {
		this.result = result;
	}
}
