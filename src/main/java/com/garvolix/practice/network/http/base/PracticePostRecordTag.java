/*
 * Lists five tags for a practice post record, each with the lowercase text that getType returns.
 */
package com.garvolix.practice.network.http.base;

public enum PracticePostRecordTag {
	Company("company"),
	Linkman("linkman"),
	Post("post"),
	Teacher("teacher"),
	Salary("salary");
	
	private String type;
	
	PracticePostRecordTag(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
