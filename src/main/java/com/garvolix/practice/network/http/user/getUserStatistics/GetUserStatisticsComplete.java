/*
 * Handles completion of the statistics request by casting the parsed reply to
 * GetUserStatisticsResult. An ok reply becomes a GetUserStatisticsBinding, which also saves counts
 * into UserConfig. Any other reply is wrapped in a DefaultFailModelBinding, so UserConfig is
 * updated only on success.
 */
package com.garvolix.practice.network.http.user.getUserStatistics;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

public class GetUserStatisticsComplete extends DefaultHttpComplete {

	public GetUserStatisticsComplete(Context context, Handler handler,
			IRefreshUIRunnable successRunnable, IRefreshUIRunnable failRunnable) {
		super(context, handler, successRunnable, failRunnable);
	}
	
	@Override
	protected IModelBinding<?, ?> newSuccessModelBinding(Object resultEntity) {
		// The cast depends on GetUserStatisticsCmd naming this class as its result class.
		GetUserStatisticsResult result = (GetUserStatisticsResult) resultEntity;
		return result.isOk() ? new GetUserStatisticsBinding(getContext(), result) : new DefaultFailModelBinding(getContext(), result);
	}
}
