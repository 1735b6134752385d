/*
 * Converts the parsed result of a finished province-or-city college request into a model binding
 * for DefaultHttpComplete.
 */
package com.garvolix.practice.network.http.college.listbyparams;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

/**
 * 
 * 
 * 根据省市id获取学院列表的协议完成
 * 
 * 
 */
public class CollegeListbyparamsComplete extends DefaultHttpComplete {
	public CollegeListbyparamsComplete(Context context, Handler handler,
			IRefreshUIRunnable successRunn, IRefreshUIRunnable failedRunn) {
		super(context, handler, successRunn, failedRunn);
	}

	@Override
	protected IModelBinding<?, ?> newSuccessModelBinding(Object result) {
		// The cast holds because CollegeListbyparamsCmd names CollegeListbyparamsResult as its
		// result class.
		CollegeListbyparamsResult collegeListbyparamsResult = (CollegeListbyparamsResult) result;
		// A result whose isOk is true goes to CollegeListbyparamsBinding, which inserts its
		// colleges; any other result goes to DefaultFailModelBinding.
		return collegeListbyparamsResult.isOk() ? new CollegeListbyparamsBinding(
				getContext(), collegeListbyparamsResult)
				: new DefaultFailModelBinding(getContext(),
						collegeListbyparamsResult);
	}
}
