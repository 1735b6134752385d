/*
 * Chooses the binding for a finished deploy request from the reply's isOk flag.
 */
package com.garvolix.practice.network.http.userTask.deploy;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

public class TaskDeployComplete extends DefaultHttpComplete {

	public TaskDeployComplete(Context context, Handler handler, IRefreshUIRunnable successRunnable, IRefreshUIRunnable failRunnable) {
		super(context, handler, successRunnable, failRunnable);
	}

	/**
	 * Casts the reply to TaskDeployResult; when isOk is true it wraps it in TaskDeployBinding to
	 * expose the task model, otherwise in DefaultFailModelBinding with the same result. A null
	 * object would throw at isOk.
	 */
	@Override
	protected IModelBinding<?, ?> newSuccessModelBinding(Object object) {
		TaskDeployResult result = (TaskDeployResult) object;
		return result.isOk() ? new TaskDeployBinding(getContext(), (TaskDeployResult) object) : new DefaultFailModelBinding(getContext(), result);
	}
}
