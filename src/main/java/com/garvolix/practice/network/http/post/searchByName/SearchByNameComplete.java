/*
 * Picks the binding for a decoded searchByName reply. It uses SearchByNameBinding when isOk is
 * true and DefaultFailModelBinding otherwise.
 */
package com.garvolix.practice.network.http.post.searchByName;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

public class SearchByNameComplete extends DefaultHttpComplete {
	
	public SearchByNameComplete(Context context, Handler handler,
			IRefreshUIRunnable successResponse, IRefreshUIRunnable failResponse) {
		super(context, handler, successResponse, failResponse);
	}

	@Override
	protected IModelBinding<?, ?> newSuccessModelBinding(Object object) {
		// Requires a non-null SearchByNameResult. Another type fails at the cast, and a null
		// argument fails at the isOk call.
		SearchByNameResult result = (SearchByNameResult)object;
        IModelBinding<?, ?> modelBinding;
        if (result.isOk()) {
        	modelBinding = new SearchByNameBinding(getContext(), result);
        } else {
        	modelBinding = new DefaultFailModelBinding(getContext(), result);
        }
        return modelBinding;
	}
}
