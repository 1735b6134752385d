/*
 * Adapts a task-detail reply into display data. The constructor copies the PracticeTaskModel out
 * of the result, and getDisplayData returns that same model.
 */
package com.garvolix.practice.network.http.userTask.detail;

import android.content.Context;

import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.base.PracticeTaskModel;

/**
 * 类描述:小组任务详情
 */
public class UserTaskDetailBinding implements
		IModelBinding<PracticeTaskModel, UserTaskDetailResult> {
	/**
	 * Starts as an empty model, so getDisplayData still returns an object when the constructor
	 * gets a null result.
	 */
	private PracticeTaskModel userTaskModel = new PracticeTaskModel();

	public UserTaskDetailBinding(Context context, UserTaskDetailResult result) {
		if (result != null) {
			this.userTaskModel = result.getResult();
		}
	}

	@Override
	public PracticeTaskModel getDisplayData() {
		return this.userTaskModel;
	}

}
