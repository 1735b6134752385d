/*
 * Turns the parsed reply of a role request into a model binding for the base completion class,
 * which holds the context, the UI handler and the two refresh runnables.
 */
package com.garvolix.practice.network.http.im.collegeRole;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

public class CollegeRoleComplete extends DefaultHttpComplete {

    public CollegeRoleComplete(Context context, Handler uiHandler, IRefreshUIRunnable successRefreshUIRunnable, IRefreshUIRunnable failRefreshUIRunnable) {
        super(context, uiHandler, successRefreshUIRunnable, failRefreshUIRunnable);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object result) {
        // The cast assumes the reply was parsed as the CollegeRoleResult that CollegeRoleCmd
        // declares as its result class; any other type throws ClassCastException.
        CollegeRoleResult r = (CollegeRoleResult) result;
        // A reply that is not ok is wrapped in DefaultFailModelBinding even on this success path.
        return r.isOk() ? new CollegeRoleBinding(getContext(), r) :new DefaultFailModelBinding(getContext(), r);
    }
}
