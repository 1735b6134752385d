/*
 * Picks the binding for a finished notice-file request: a result whose isOk() holds becomes a
 * TeamGetNoticeFileBinding, and any other result becomes a DefaultFailModelBinding.
 */
package com.garvolix.practice.network.http.team.getNoticeFile;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

public class TeamGetNoticeFileComplete extends DefaultHttpComplete {

	public TeamGetNoticeFileComplete(Context context, Handler handler,
			IRefreshUIRunnable refreshSuccessRunnable,
			IRefreshUIRunnable refreshNoneRunnable) {
		super(context, handler, refreshSuccessRunnable, refreshNoneRunnable);
	}

	@Override
	protected IModelBinding<?, ?> newSuccessModelBinding(Object result) {
		// The cast expects the TeamGetNoticeFileResult type that TeamGetNoticeFileCmd reports from
		// getResultClass. Any other non-null type throws ClassCastException.
		TeamGetNoticeFileResult dataResult = (TeamGetNoticeFileResult) result;
		return dataResult.isOk() ? new TeamGetNoticeFileBinding(getContext(), dataResult)
				: new DefaultFailModelBinding(getContext(), dataResult);
	}
}
