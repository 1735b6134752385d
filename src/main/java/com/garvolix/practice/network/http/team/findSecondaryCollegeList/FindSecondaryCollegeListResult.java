/*
 * Holds a parsed reply whose payload is a list of department models, next to the header fields
 * inherited from the base result.
 */
package com.garvolix.practice.network.http.team.findSecondaryCollegeList;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;
import com.garvolix.practice.network.http.base.HttpDepartmentModel;

import java.util.List;

public class FindSecondaryCollegeListResult extends BaseHttpHeaderResult {

	/**
	 * Filled in by the parser; it can be null when the reply has no list.
	 */
	private List<HttpDepartmentModel> result;

	public List<HttpDepartmentModel> getResult() {
		return result;
	}

	public void setResult(List<HttpDepartmentModel> result) {
		this.result = result;
	}
}
