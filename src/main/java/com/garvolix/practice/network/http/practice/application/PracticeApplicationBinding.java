package com.garvolix.practice.network.http.practice.application;

import android.content.Context;

import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.base.PracticeApplyModel;

/**
 * Binds the result of PracticeApplicationCmd to a PracticeApplyModel.
 */
public class PracticeApplicationBinding implements
		IModelBinding<PracticeApplyModel,PracticeApplicationResult> {

	/**
	 * practiceApplyModel
	 */
	private PracticeApplyModel practiceApplyModel;

	/**
	 * Constructor of PracticeApplicationBinding.
	 * 
	 * @param context
	 * @param result
	 */
	public PracticeApplicationBinding(Context context,
			PracticeApplicationResult result) {
		// A null result leaves the model null, so getDisplayData then returns null. The context
		// argument is not used.
		if(result!=null){
			practiceApplyModel =  result.getResult();
		}
	}

	@Override
	public PracticeApplyModel getDisplayData() {
		return practiceApplyModel;
	}
}
