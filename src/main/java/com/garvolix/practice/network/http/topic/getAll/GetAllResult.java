/*
 * Holds the parsed all-topics reply: header fields come from the base class, and the payload in
 * result splits the topics into favorites and others.
 */
package com.garvolix.practice.network.http.topic.getAll;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;
import com.garvolix.practice.network.http.base.TopicModel;

import java.util.List;

public class GetAllResult extends BaseHttpHeaderResult {

	private TopicResultData result;

	public TopicResultData getResult() {
		return result;
	}

	public void setResult(TopicResultData result) {
		this.result = result;
	}

	/**
	 * An inner, non-static class, so creating an instance needs an enclosing GetAllResult; it
	 * carries the two lists the bindings merge.
	 */
	public class TopicResultData {
		private List<TopicModel> favorites;
		private List<TopicModel> others;

		public List<TopicModel> getOthers() {
			return others;
		}

		public void setOthers(List<TopicModel> others) {
			this.others = others;
		}

		public List<TopicModel> getFavorites() {
			return favorites;
		}

		public void setFavorites(List<TopicModel> favorites) {
			this.favorites = favorites;
		}
	}
}
