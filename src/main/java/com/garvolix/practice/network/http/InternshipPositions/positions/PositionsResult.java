/*
 * Header result extended with the position list that PositionsBinding reads through getResult().
 */
package com.garvolix.practice.network.http.InternshipPositions.positions;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;
import com.garvolix.practice.network.http.base.PostModel;

import java.util.ArrayList;

/**
 * 查找实习岗位
 */
public class PositionsResult extends BaseHttpHeaderResult {
	private ArrayList<PostModel> result;

	public ArrayList<PostModel> getResult() {
		return result;
	}

	public void setResult(ArrayList<PostModel> result) {
		this.result = result;
	}
}
