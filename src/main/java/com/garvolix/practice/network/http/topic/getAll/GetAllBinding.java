/*
 * Builds the list shown after the all-topics request: the constructor copies the favorites first,
 * then the others, into one new list, which getDisplayData returns, or null when the result was
 * null.
 */
package com.garvolix.practice.network.http.topic.getAll;

import android.content.Context;

import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.base.TopicModel;

import java.util.ArrayList;
import java.util.List;

public class GetAllBinding implements IModelBinding<List<TopicModel>, GetAllResult> {
	private List<TopicModel> topicModels;

	public GetAllBinding(Context context, GetAllResult getAllResult) {
		if (getAllResult != null) {
			topicModels = new ArrayList<TopicModel>();
			List<TopicModel> favorites = getAllResult.getResult()
					.getFavorites();
			List<TopicModel> others = getAllResult.getResult().getOthers();
			// addAll throws NullPointerException on a null list, so the reply must carry both
			// favorites and others, even if empty.
			topicModels.addAll(favorites);
			topicModels.addAll(others);
		}
	}

	@Override
	public List<TopicModel> getDisplayData() {
		return topicModels;
	}

}
