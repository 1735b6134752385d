/*
 * Turns a parsed FindSecondaryCollegeListResult into the department list shown by the UI, and
 * keeps that list as given.
 */
package com.garvolix.practice.network.http.team.findSecondaryCollegeList;

import android.content.Context;

import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.base.HttpDepartmentModel;

import java.util.List;

public class FindSecondaryCollegeListBinding implements
		IModelBinding<List<HttpDepartmentModel>, FindSecondaryCollegeListResult> {

	private List<HttpDepartmentModel> departmentModels;

	public FindSecondaryCollegeListBinding(Context context, FindSecondaryCollegeListResult result) {
		
		// With a null result the list stays null, so getDisplayData returns null rather than an
		// empty list.
		if (result != null) {

			departmentModels = result.getResult();
		}
	}

	@Override
	public List<HttpDepartmentModel> getDisplayData() {
		return departmentModels;
	}
}
