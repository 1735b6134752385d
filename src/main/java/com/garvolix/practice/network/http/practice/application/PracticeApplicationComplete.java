/*
 * Turns a parsed PracticeApplicationResult into the model binding that the UI runnables receive.
 * It chooses between a success binding and a failure binding by the result's isOk flag.
 */
package com.garvolix.practice.network.http.practice.application;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

/**
 * HttpComplete for cmd: PracticeApplicationCmd
 * 
 */
public class PracticeApplicationComplete extends DefaultHttpComplete {

	/**
	 * Constructor of PracticeApplicationComplete.
	 */
	public PracticeApplicationComplete(Context context, Handler handler,
			IRefreshUIRunnable successRunnable, IRefreshUIRunnable failRunnable) {
		super(context, handler, successRunnable, failRunnable);
	}

	@Override
	protected IModelBinding<?,?> newSuccessModelBinding(Object object) {
		// The cast relies on the command's result class being PracticeApplicationResult. A reply
		// with isOk false still arrives here and is sent to DefaultFailModelBinding.
		PracticeApplicationResult result = (PracticeApplicationResult) object;
		IModelBinding<?,?> modelBinding = null;
		if (result.isOk()) {
			modelBinding = new PracticeApplicationBinding(getContext(),result);
		} else {
			modelBinding = new DefaultFailModelBinding(getContext(), result);
		}
		return modelBinding;
	}
}
