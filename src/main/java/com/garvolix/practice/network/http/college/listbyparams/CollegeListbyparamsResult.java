/*
 * Holds the filtered college list response: header fields from BaseHttpHeaderResult and the
 * colleges directly as the result list, with no version wrapper.
 */
package com.garvolix.practice.network.http.college.listbyparams;

import com.garvolix.practice.db.college.CollegeModel;
import com.garvolix.practice.network.base.BaseHttpHeaderResult;

import java.util.ArrayList;

/**
 * 
 * 
 * 根据省市id获取学院列表
 * 
 * 
 * 
 * 
 */
public class CollegeListbyparamsResult extends BaseHttpHeaderResult {

	private ArrayList<CollegeModel> result;

	public ArrayList<CollegeModel> getResult() {
		return result;
	}

	public void setResult(ArrayList<CollegeModel> result) {
		this.result = result;
	}
}
