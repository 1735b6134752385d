/*
 * Adapts a successful UserFindResult into the list of HttpUserModel that the UI shows.
 */
package com.garvolix.practice.network.http.user.find;

import android.content.Context;

import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.base.HttpUserModel;

import java.util.ArrayList;
import java.util.List;

public class UserFindBinding implements IModelBinding<List<HttpUserModel>, UserFindResult> {
	
	private List<HttpUserModel> result = new ArrayList<HttpUserModel>();
	
	/**
	 * With a null result, the list stays the empty ArrayList. Otherwise the content list from the
	 * result is kept as is.
	 */
	public UserFindBinding(Context context , UserFindResult finishResult){
		if(null != finishResult){
			this.result = finishResult.getResult().getContent();
		}
	}
	
	@Override
	public List<HttpUserModel> getDisplayData() {
		return result;
	}
}
