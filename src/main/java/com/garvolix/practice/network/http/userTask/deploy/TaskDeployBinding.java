/*
 * Exposes the task model carried by a TaskDeployResult as display data.
 */
package com.garvolix.practice.network.http.userTask.deploy;

import android.content.Context;

import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.base.PracticeTaskModel;

public class TaskDeployBinding implements IModelBinding<PracticeTaskModel, TaskDeployResult> {

	/**
	 * Starts as an empty model so a null result still yields a non-null value; a non-null result
	 * replaces it with result.getResult(), which may itself be null.
	 */
	private PracticeTaskModel practiceTaskModel = new PracticeTaskModel();

	public TaskDeployBinding(Context context, TaskDeployResult result) {
		if (result != null) {
			practiceTaskModel = result.getResult();
		}
	}

	@Override
	public PracticeTaskModel getDisplayData() {
		return practiceTaskModel;
	}

}
