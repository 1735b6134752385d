/*
 * Picks the binding for a parsed team-list reply: TeamGetByUserBinding when the header reports
 * success, otherwise the default failure binding built from the same result.
 */
package com.garvolix.practice.network.http.team.getByUser;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

public class TeamGetByUserComplete extends DefaultHttpComplete {

	public TeamGetByUserComplete(Context context, Handler handler,
			IRefreshUIRunnable success, IRefreshUIRunnable fail) {
		super(context, handler, success, fail);
	}

	@Override
	protected IModelBinding<?, ?> newSuccessModelBinding(Object result) {
		HttpTeamListResult teamListResult = (HttpTeamListResult) result;
		// Building TeamGetByUserBinding also starts the cache-replacing database write, so that
		// write runs only for successful replies.
		return teamListResult.isOk() ? new TeamGetByUserBinding(getContext(),
				teamListResult) : new DefaultFailModelBinding(getContext(),
				teamListResult);
	}
}
