/*
 * Holds the tag-list reply: header fields come from BaseHttpHeaderResult, and the payload is a
 * version number plus a list of PositionTagModel rows.
 */
package com.garvolix.practice.network.http.position.tagList;

import com.garvolix.practice.db.position.PositionTagModel;
import com.garvolix.practice.network.base.BaseHttpHeaderResult;

import java.util.ArrayList;

/**
 * 获取最新岗位标签
 */
public class TagListResult extends BaseHttpHeaderResult {

	/**
	 * When this is null, TagListBinding leaves the tag table and the saved version untouched.
	 */
	private TagListResultData result;

	public TagListResultData getResult() {
		return result;
	}

	public void setResult(TagListResultData result) {
		this.result = result;
	}

	public class TagListResultData {
		/**
		 * Saved through PreferenceConfig as the position tag version when the list is stored.
		 */
		private long version;
		// 岗位标签列表
		private ArrayList<PositionTagModel> list;

		public long getVersion() {
			return version;
		}

		public void setVersion(long version) {
			this.version = version;
		}

		public ArrayList<PositionTagModel> getList() {
			return list;
		}

		public void setList(ArrayList<PositionTagModel> list) {
			this.list = list;
		}
	}
}
