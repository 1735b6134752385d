/*
 * Reply type for the statistics request: the base header fields plus the UserStatistics payload
 * held in result.
 */
package com.garvolix.practice.network.http.user.getUserStatistics;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;

public class GetUserStatisticsResult  extends BaseHttpHeaderResult {
	
	private UserStatistics result;

	public UserStatistics getResult() {
		return result;
	}

	public void setResult(UserStatistics result) {
		this.result = result;
	}
}
