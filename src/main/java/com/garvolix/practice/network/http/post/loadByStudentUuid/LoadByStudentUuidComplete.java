/*
 * Picks the model binding for a decoded loadByStudentUuid reply based on the reply's isOk flag. A
 * reply that is ok gets the list binding, and any other reply gets DefaultFailModelBinding.
 */
package com.garvolix.practice.network.http.post.loadByStudentUuid;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

public class LoadByStudentUuidComplete extends DefaultHttpComplete {
	
	public LoadByStudentUuidComplete(Context context, Handler handler,
			IRefreshUIRunnable successResponse, IRefreshUIRunnable failResponse) {
		super(context, handler, successResponse, failResponse);
	}

	@Override
	protected IModelBinding<?, ?> newSuccessModelBinding(Object object) {
		// The argument must be a LoadByStudentUuidResult, or the cast throws ClassCastException. A
		// null argument passes the cast, but the isOk call below then throws NullPointerException.
		LoadByStudentUuidResult result = (LoadByStudentUuidResult)object;
        IModelBinding<?, ?> modelBinding;
        // A reply that reports not ok still comes through this method, so it gets the fail binding
        // instead of the record list.
        if (result.isOk()) {
        	modelBinding = new LoadByStudentUuidBinding(getContext(), result);
        } else {
        	modelBinding = new DefaultFailModelBinding(getContext(), result);
        }
        return modelBinding;
	}
}
