/*
 * Success binding whose display text is the result's errorMsg(), or an empty string when the
 * result is null.
 */
package com.garvolix.practice.network.getModel;

import android.content.Context;

import com.garvolix.practice.network.base.BaseHttpResult;

public class DefaultSuccessModelBinding implements IModelBinding<String,BaseHttpResult>{
	private BaseHttpResult mResult = null;
	public DefaultSuccessModelBinding(Context context,BaseHttpResult result) {
		mResult = result;
	}
	
	@Override
	public String getDisplayData() {
		return mResult ==null?"":mResult.errorMsg();
	}

}
