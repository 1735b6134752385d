/*
 * Exposes the single PracticePostRecord of a ReadLastResult as display data.
 */
package com.garvolix.practice.network.http.post.readLast;

import android.content.Context;

import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.base.PracticePostRecord;

public class ReadLastBinding implements IModelBinding<PracticePostRecord, ReadLastResult>{
	private PracticePostRecord postRecord;
	
	/**
	 * A null result leaves the record null, and getDisplayData then returns null. Otherwise it
	 * returns the same record object the result holds.
	 */
	public ReadLastBinding(Context context, ReadLastResult result) {
		if(result != null){
			postRecord = result.getResult();
		}
	}

	@Override
	public PracticePostRecord getDisplayData() {
		return postRecord;
	}

}
