/*
 * Converts the parsed result of a finished college list request into a model binding for
 * DefaultHttpComplete.
 */
package com.garvolix.practice.network.http.college.list;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

/**
 * 
 * 
 * 学院列表协议完成
 * 
 * 
 */
public class CollegeListComplete extends DefaultHttpComplete {

	public CollegeListComplete(Context context, Handler handler, IRefreshUIRunnable successRunn,
			IRefreshUIRunnable failedRunn) {
		super(context, handler, successRunn, failedRunn);
	}

	@Override
	protected IModelBinding<?, ?> newSuccessModelBinding(Object result) {

		// The cast relies on CollegeListCmd naming CollegeListResult as its result class.
		CollegeListResult collegeListresult = (CollegeListResult) result;

		// isOk picks the binding: when true, CollegeListBinding stores the list; otherwise
		// DefaultFailModelBinding wraps the same result.
		return collegeListresult.isOk() ? new CollegeListBinding(getContext(),
				collegeListresult) : new DefaultFailModelBinding(getContext(),
				collegeListresult);
	}

}
