/*
 * Applies a successful full college list response to local storage and reports a fixed success
 * text as display data. When the response carries result data, the constructor clears the college
 * table, stores the new version in preferences, then inserts the returned list.
 */
package com.garvolix.practice.network.http.college.list;

import android.content.Context;

import com.garvolix.practice.config.PreferenceConfig;
import com.garvolix.practice.db.college.CollegeModel;
import com.garvolix.practice.db.college.CollegeTable;
import com.garvolix.practice.network.getModel.IModelBinding;

import java.util.ArrayList;

public class CollegeListBinding implements
		IModelBinding<String, CollegeListResult> {

	/**
	 * A null response, or one without a result, leaves the table and the stored version untouched.
	 */
	public CollegeListBinding(Context context, CollegeListResult o) {
		CollegeTable collegeTable = new CollegeTable(context);
		if (o != null) {
			CollegeListResult.CollegeListResultData result = o.getResult();
			if (result != null) {
				// Clearing first leaves the table holding only the latest list instead of old rows
				// mixed with new ones.
				collegeTable.deleteAll();
				PreferenceConfig.getInstance(context).setCollegeVersion(result.getVersion());
				ArrayList<CollegeModel> collegeModels = result.getList();
				collegeTable.insertAll(collegeModels);
			}
		}
	}

	public String getDisplayData() {
		return "成功";
	}

}
