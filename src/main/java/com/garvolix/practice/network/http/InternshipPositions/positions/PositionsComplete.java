/*
 * Completion listener for the positions request that replaces the default success binding with a
 * PositionsBinding carrying the position list.
 */
package com.garvolix.practice.network.http.InternshipPositions.positions;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

/**
 * 查找实习岗位接口
 */
public class PositionsComplete extends DefaultHttpComplete {
	public PositionsComplete(Context context, Handler handler,
			IRefreshUIRunnable successRunnable, IRefreshUIRunnable failRunnable) {
		super(context, handler, successRunnable, failRunnable);
	}

	/**
	 * Receives only non-null results, since DefaultHttpComplete handles null. A result whose
	 * isOk() is false still becomes DefaultFailModelBinding, so the UI gets its error message.
	 */
	@Override
	protected IModelBinding<?, ?> newSuccessModelBinding(Object object) {
		PositionsResult result = (PositionsResult) object;
		if (result.isOk()) {
			return new PositionsBinding(getContext(), (PositionsResult) object);
		}
		return new DefaultFailModelBinding(getContext(), (PositionsResult) object);
	}

}
