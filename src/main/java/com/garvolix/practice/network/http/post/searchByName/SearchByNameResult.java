/*
 * Response body for searchByName. It adds the matched organisation list to the header fields and
 * isOk from BaseHttpHeaderResult, and the list is null until setResult is called.
 */
package com.garvolix.practice.network.http.post.searchByName;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;
import com.garvolix.practice.network.http.base.PracticeOrgan;

import java.util.List;

public class SearchByNameResult extends BaseHttpHeaderResult {
	/**
	 * 组织信息
	 */
	private List<PracticeOrgan> result;

	public List<PracticeOrgan> getResult() {
		return result;
	}

	public void setResult(List<PracticeOrgan> result) {
		this.result = result;
	}

}
