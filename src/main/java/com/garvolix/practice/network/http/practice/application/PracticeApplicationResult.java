/*
 * Holds the parsed reply of the application request: the header fields from BaseHttpHeaderResult
 * plus a PracticeApplyModel body.
 */
package com.garvolix.practice.network.http.practice.application;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;
import com.garvolix.practice.network.http.base.PracticeApplyModel;

public class PracticeApplicationResult extends BaseHttpHeaderResult {



	private  PracticeApplyModel result;

	public  PracticeApplyModel getResult() {
		return result;
	}

	public void setResult( PracticeApplyModel result) {
		this.result = result;
	}
}
