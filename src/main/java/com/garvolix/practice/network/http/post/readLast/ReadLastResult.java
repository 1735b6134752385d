/*
 * Response body holding one practice process record, with the header fields and isOk inherited
 * from BaseHttpHeaderResult. ReadCmd, ReadLastCmd and CreateOrganCmd all use it as their result
 * type.
 */
package com.garvolix.practice.network.http.post.readLast;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;
import com.garvolix.practice.network.http.base.PracticePostRecord;

public class ReadLastResult extends BaseHttpHeaderResult {
	/**
	 * 实践流程信息
	 */
	private PracticePostRecord result;

	public PracticePostRecord getResult() {
		return result;
	}

	public void setResult(PracticePostRecord result) {
		this.result = result;
	}

}
