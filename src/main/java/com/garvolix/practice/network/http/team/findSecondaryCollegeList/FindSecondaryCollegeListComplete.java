/*
 * Chooses the model binding for a parsed secondary-college list reply: a header reporting success
 * yields a FindSecondaryCollegeListBinding, and any other header yields the default failure
 * binding built from the same result.
 */
package com.garvolix.practice.network.http.team.findSecondaryCollegeList;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

public class FindSecondaryCollegeListComplete extends DefaultHttpComplete {

	public FindSecondaryCollegeListComplete(Context context, Handler handler,
			IRefreshUIRunnable success, IRefreshUIRunnable fail) {
		super(context, handler, success, fail);
	}

	@Override
	protected IModelBinding<?, ?> newSuccessModelBinding(Object result) {
		// The cast throws ClassCastException if the command that produced the result parsed it
		// into a different type.
		FindSecondaryCollegeListResult findSecondaryCollegeListResult = (FindSecondaryCollegeListResult) result;
		return findSecondaryCollegeListResult.isOk() ? new FindSecondaryCollegeListBinding(getContext(),
				findSecondaryCollegeListResult) : new DefaultFailModelBinding(getContext(),
				findSecondaryCollegeListResult);
	}
}
