/*
 * Adapts a GetByActTagResult into the list of HttpUserModel for display.
 */
package com.garvolix.practice.network.http.user.getByActTag;

import android.content.Context;

import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.base.HttpUserModel;

import java.util.ArrayList;
import java.util.List;

public class GetByActTagBinding implements IModelBinding<List<HttpUserModel>, GetByActTagResult> {

	private List<HttpUserModel> result = new ArrayList<HttpUserModel>();
	
	/**
	 * Checks the result, its data block and its content list for null, so getDisplayData never
	 * returns null. If any level is null, the empty ArrayList is kept.
	 */
	public GetByActTagBinding(Context context , GetByActTagResult finishResult) {
		if(null != finishResult && null != finishResult.getResult()
				&& null != finishResult.getResult().getContent()){
			this.result = finishResult.getResult().getContent();
		}
	}
	
	@Override
	public List<HttpUserModel> getDisplayData() {
		return result;
	}
}
