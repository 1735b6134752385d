/*
 * Holds the parsed save-favorites reply: header fields from the base class plus a payload that
 * splits topics into favorites and others, the same shape the all-topics reply uses.
 */
package com.garvolix.practice.network.http.topic.setFavorites;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;
import com.garvolix.practice.network.http.base.TopicModel;

import java.util.List;

public class SetFavoritesResult extends BaseHttpHeaderResult {
	private TopicResultData result;

	public TopicResultData getResult() {
		return result;
	}

	public void setResult(TopicResultData result) {
		this.result = result;
	}

	/**
	 * A non-static inner class, so each instance needs an enclosing SetFavoritesResult to be
	 * created.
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
