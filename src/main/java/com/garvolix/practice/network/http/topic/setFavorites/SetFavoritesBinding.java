/*
 * Builds the list shown after saving favorite topics: the reply's favorites come first and the
 * others after them, in one new list that getDisplayData returns, or null when the result was
 * null.
 */
package com.garvolix.practice.network.http.topic.setFavorites;

import android.content.Context;

import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.base.TopicModel;

import java.util.ArrayList;
import java.util.List;

public class SetFavoritesBinding implements
		IModelBinding<List<TopicModel>, SetFavoritesResult> {
	private List<TopicModel> topicModels;

	public SetFavoritesBinding(Context context,
			SetFavoritesResult setFavoritesResult) {
		if (setFavoritesResult != null) {
			topicModels = new ArrayList<TopicModel>();
			List<TopicModel> favorites = setFavoritesResult.getResult()
					.getFavorites();
			List<TopicModel> others = setFavoritesResult.getResult()
					.getOthers();
			// Neither list may be null, because addAll throws NullPointerException on a null
			// argument.
			topicModels.addAll(favorites);
			topicModels.addAll(others);
		}
	}

	@Override
	public List<TopicModel> getDisplayData() {
		return topicModels;
	}

}
