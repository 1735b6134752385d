/*
 * Turns a finished search response into a model binding. An OK result becomes a
 * SearchStudentPracticeStatusBinding that carries the page, and any other result becomes a
 * DefaultFailModelBinding. The handler and both runnables go to DefaultHttpComplete unchanged.
 */
package com.garvolix.practice.network.http.post.searchStudentPracticeStatus;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

public class SearchStudentPracticeStatusComplete extends DefaultHttpComplete {

	public SearchStudentPracticeStatusComplete(Context context,
			Handler handler, IRefreshUIRunnable successRunnable,
			IRefreshUIRunnable failRunnable) {
		super(context, handler, successRunnable, failRunnable);
	}

	@Override
	protected IModelBinding<?, ?> newSuccessModelBinding(Object object) {
		// The object must be a SearchStudentPracticeStatusResult, matching the command's
		// getResultClass; any other type throws ClassCastException, and a null throws at isOk.
		SearchStudentPracticeStatusResult result = (SearchStudentPracticeStatusResult) object;
		IModelBinding<?, ?> modelBinding = null;
		if (result.isOk()) {
			modelBinding = new SearchStudentPracticeStatusBinding(getContext(),
					result);
		} else {
			modelBinding = new DefaultFailModelBinding(getContext(), result);
		}
		return modelBinding;
	}

}
