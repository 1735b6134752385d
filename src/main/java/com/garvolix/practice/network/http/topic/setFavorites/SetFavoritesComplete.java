/*
 * Chooses the model binding for a finished save-favorites request; the context, handler and both
 * runnables are held by the shared base class.
 */
package com.garvolix.practice.network.http.topic.setFavorites;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

public class SetFavoritesComplete extends DefaultHttpComplete {

	public SetFavoritesComplete(Context context, Handler handler,
			IRefreshUIRunnable successRunnable,
			IRefreshUIRunnable failRunnable) {
		super(context, handler, successRunnable, failRunnable);
	}

	@Override
	protected IModelBinding<?, ?> newSuccessModelBinding(Object result) {
		// The cast expects the SetFavoritesResult that SetFavoritesCmd names; isOk() selects the
		// merged topic list binding, otherwise the shared failure binding built from the same
		// result.
		SetFavoritesResult setFavoritesResult = (SetFavoritesResult) result;
		return setFavoritesResult.isOk() ? new SetFavoritesBinding(
				getContext(), setFavoritesResult) : new DefaultFailModelBinding(
				getContext(), setFavoritesResult);
	}
}
