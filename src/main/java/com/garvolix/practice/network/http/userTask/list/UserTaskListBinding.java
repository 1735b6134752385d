/*
 * Adapts a paged task-list reply into display data. It keeps the page's task list for
 * getDisplayData and the total page count for getTotalPages.
 */
package com.garvolix.practice.network.http.userTask.list;

import android.content.Context;

import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.base.PracticeTaskModel;

import java.util.ArrayList;

/**
 * 类描述:小组任务列表
 */
public class UserTaskListBinding implements
		IModelBinding<ArrayList<PracticeTaskModel>, UserTaskListResult> {
	/**
	 * This default empty list is kept only when the result is null. A non-null result whose
	 * content is null replaces it with null.
	 */
	private ArrayList<PracticeTaskModel> userTaskModels = new ArrayList<PracticeTaskModel>();
	private int totalPages;

	public int getTotalPages() {
		return totalPages;
	}

	public UserTaskListBinding(Context context, UserTaskListResult result) {
		if (result != null) {
			// Reads getResult() twice without a check, so a reply whose data object is null throws
			// NullPointerException here.
			this.userTaskModels = result.getResult().getContent();
			this.totalPages = result.getResult().getTotalPages();
		}
	}

	@Override
	public ArrayList<PracticeTaskModel> getDisplayData() {
		return this.userTaskModels;
	}

}
