/*
 * Response body for loadByStudentUuid. The header fields and isOk come from BaseHttpHeaderResult,
 * and this class adds the list of process records stored in result.
 */
package com.garvolix.practice.network.http.post.loadByStudentUuid;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;
import com.garvolix.practice.network.http.base.PracticePostRecord;

import java.util.ArrayList;

public class LoadByStudentUuidResult extends BaseHttpHeaderResult {
	/**
	 * 学生流程信息
	 */
	private ArrayList<PracticePostRecord> result;

	/**
	 * Returns the stored list itself, which is null until setResult is called.
	 */
	public ArrayList<PracticePostRecord> getResult() {
		return result;
	}

	public void setResult(ArrayList<PracticePostRecord> result) {
		this.result = result;
	}

}
