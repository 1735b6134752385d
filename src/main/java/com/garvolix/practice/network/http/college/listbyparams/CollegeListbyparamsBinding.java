/*
 * Stores the colleges returned for a province or city filter and exposes that same list as display
 * data.
 */
package com.garvolix.practice.network.http.college.listbyparams;

import android.content.Context;

import com.garvolix.practice.db.college.CollegeModel;
import com.garvolix.practice.db.college.CollegeTable;
import com.garvolix.practice.network.getModel.IModelBinding;

import java.util.ArrayList;

public class CollegeListbyparamsBinding implements
		IModelBinding<ArrayList<CollegeModel>, CollegeListbyparamsResult> {

	private ArrayList<CollegeModel> collegeModels;
	
	public static String provinceId="";//省份id
	public static String cityId="";//地市id

	public CollegeListbyparamsBinding(Context context,
			CollegeListbyparamsResult o) {
		CollegeTable collegeTable = new CollegeTable(context);
		if (o != null) {
			// collegeModels stays null when the response or its list is null, and getDisplayData
			// then returns null.
			collegeModels = o.getResult();
			if (collegeModels != null) {
				// Rows are inserted without clearing the table first, unlike CollegeListBinding.
				collegeTable.insertAll(collegeModels);
			}
		}
	}

	public ArrayList<CollegeModel> getDisplayData() {
		return collegeModels;
	}
}
