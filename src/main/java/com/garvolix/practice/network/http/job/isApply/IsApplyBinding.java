/*
 * Wraps whether the job was applied for as display data, defaulting to false when no result object
 * is given.
 */
package com.garvolix.practice.network.http.job.isApply;

import android.content.Context;

import com.garvolix.practice.network.getModel.IModelBinding;

public class IsApplyBinding implements IModelBinding<Boolean, JobIsApplyResult> {
	private Boolean isApply = false;

	public IsApplyBinding(Context context, JobIsApplyResult result) {
		if (result != null) {
			isApply = result.getResult();
		}
	}
	
	@Override
	public Boolean getDisplayData() {
		return isApply;
	}

}
