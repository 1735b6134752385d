/*
 * Picks the binding for a finished job search: an ok JobFindResult becomes a JobFindBinding
 * holding the jobs, and anything else becomes a DefaultFailModelBinding.
 */
package com.garvolix.practice.network.http.job.find;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

/**
 * 职位查找
 */
public class JobFindComplete extends DefaultHttpComplete {

	public JobFindComplete(Context context, Handler handler, IRefreshUIRunnable successRunnable,
			IRefreshUIRunnable failRunnable) {
		super(context, handler, successRunnable, failRunnable);
	}

	@Override
	protected IModelBinding<?, ?> newSuccessModelBinding(Object object) {
		// The cast is unchecked, so the object must be the JobFindResult that FindCmd declares as
		// its result class.
		JobFindResult result=(JobFindResult)object;
		if (result.isOk()) {
			return new JobFindBinding(getContext(), result);
		}
		return new DefaultFailModelBinding(getContext(), result);
	}

}
