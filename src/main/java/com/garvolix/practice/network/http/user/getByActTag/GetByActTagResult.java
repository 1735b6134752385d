/*
 * Holds the parsed tag-query reply: header fields plus a data block of users.
 */
package com.garvolix.practice.network.http.user.getByActTag;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;
import com.garvolix.practice.network.http.base.HttpUserModel;

import java.util.List;

public class GetByActTagResult extends BaseHttpHeaderResult {
	
	private UserFindResultData result;
	
	public UserFindResultData getResult() {
		return result;
	}
	public void setResult(UserFindResultData result) {
		this.result = result;
	}
	
	/**
	 * Its name matches UserFindResult's inner class, but it is a separate type, so the two cannot
	 * be swapped.
	 */
	public class UserFindResultData extends BaseHttpResultData{
		private List<HttpUserModel> content;

		public List<HttpUserModel> getContent() {
			return content;
		}

		public void setContent(List<HttpUserModel> content) {
			this.content = content;
		}
		
		
		
	}
}
