/*
 * Picks the binding after a sign-list request completes: a result that passes isOk() becomes a
 * GetSignListBinding carrying its entries and page count, and any other result becomes a
 * DefaultFailModelBinding over the same result.
 */
package com.garvolix.practice.network.http.team.getSignList;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

public class GetSignListComplete extends DefaultHttpComplete {

	public GetSignListComplete(Context context, Handler handler,
                               IRefreshUIRunnable refreshSuccessRunnable,
                               IRefreshUIRunnable refreshNoneRunnable) {
		super(context, handler, refreshSuccessRunnable, refreshNoneRunnable);
	}

	@Override
	protected IModelBinding<?, ?> newSuccessModelBinding(Object result) {
		// The cast expects the GetSignListResult type that GetSignListCmd reports from
		// getResultClass; any other non-null type throws ClassCastException.
		GetSignListResult dataResult = (GetSignListResult) result;
		return dataResult.isOk() ? new GetSignListBinding(getContext(), dataResult)
				: new DefaultFailModelBinding(getContext(), dataResult);
	}
}
