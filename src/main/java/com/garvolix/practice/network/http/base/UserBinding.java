/*
 * Wraps a user result for display: the constructor takes the result's model, and getDisplayData
 * returns it.
 */
package com.garvolix.practice.network.http.base;

import android.content.Context;

import com.garvolix.practice.network.getModel.IModelBinding;

public class UserBinding implements IModelBinding<HttpUserModel,HttpUserResult>{

	private HttpUserModel userModel = new HttpUserModel();
	
	public UserBinding(Context context, HttpUserResult aResultData) {
		super();
		// With a null result the empty model created at the field is kept, so getDisplayData does
		// not return null in that case.
		if (aResultData != null) {
			this.userModel = aResultData.getResult();
		}
	}

	@Override
	public HttpUserModel getDisplayData() {
		return this.userModel;
	}

}
