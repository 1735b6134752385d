/*
 * Hands the organisation list from a SearchByNameResult to callers through getDisplayData.
 */
package com.garvolix.practice.network.http.post.searchByName;

import android.content.Context;

import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.base.PracticeOrgan;

import java.util.List;

public class SearchByNameBinding implements IModelBinding<List<PracticeOrgan>, SearchByNameResult>{
	private List<PracticeOrgan> organList;
	
	/**
	 * A null result leaves organList null. Otherwise organList points at the result's own list,
	 * not a copy.
	 */
	public SearchByNameBinding(Context context, SearchByNameResult result) {
		if(result != null){
			organList = result.getResult();
		}
	}

	@Override
	public List<PracticeOrgan> getDisplayData() {
		return organList;
	}

}
