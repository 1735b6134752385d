/*
 * Holds the parsed college list response: header fields come from BaseHttpHeaderResult, and the
 * payload sits in a nested object carrying a version number and the college list.
 */
package com.garvolix.practice.network.http.college.list;

import com.garvolix.practice.db.college.CollegeModel;
import com.garvolix.practice.network.base.BaseHttpHeaderResult;

import java.util.ArrayList;

/**
 * 
 * 
 * 学院列表
 * 
 * 
 */
public class CollegeListResult extends BaseHttpHeaderResult {

	private CollegeListResultData result;

	public CollegeListResultData getResult() {
		return result;
	}

	public void setResult(CollegeListResultData result) {
		this.result = result;
	}

	// 学院定义对象
	public class CollegeListResultData {

		/**
		 * CollegeListBinding saves this value to preferences as the college version.
		 */
		private long version;

		private ArrayList<CollegeModel> list;

		public long getVersion() {
			return version;
		}

		public void setVersion(long version) {
			this.version = version;
		}

		public ArrayList<CollegeModel> getList() {
			return list;
		}

		public void setList(ArrayList<CollegeModel> list) {
			this.list = list;
		}

	}
}
