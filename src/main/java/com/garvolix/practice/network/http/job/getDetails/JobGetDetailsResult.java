/*
 * Response type for the job-details request: the shared header fields come from the base class and
 * the job model sits in the result property.
 */
package com.garvolix.practice.network.http.job.getDetails;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;
import com.garvolix.practice.network.http.base.HttpJobModel;

public class JobGetDetailsResult extends BaseHttpHeaderResult {
	private HttpJobModel result;

	public HttpJobModel getResult() {
		return result;
	}

	public void setResult(HttpJobModel result) {
		this.result = result;
	}
}
