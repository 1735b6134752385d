/*
 * Turns a LoadByStudentUuidResult into the list of PracticePostRecord items that getDisplayData
 * returns.
 */
package com.garvolix.practice.network.http.post.loadByStudentUuid;

import android.content.Context;

import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.base.PracticePostRecord;

import java.util.ArrayList;

public class LoadByStudentUuidBinding implements IModelBinding<ArrayList<PracticePostRecord>, LoadByStudentUuidResult>{
	private ArrayList<PracticePostRecord> postRecords;
	
	/**
	 * A null result leaves postRecords null, so getDisplayData returns null. Otherwise it returns
	 * the same list object the result holds, not a copy.
	 */
	public LoadByStudentUuidBinding(Context context, LoadByStudentUuidResult result) {
		if(result != null){
			postRecords = result.getResult();
		}
	}

	@Override
	public ArrayList<PracticePostRecord> getDisplayData() {
		return postRecords;
	}

}
