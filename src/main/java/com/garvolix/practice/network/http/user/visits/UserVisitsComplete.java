/*
 * Turns a finished "visits" reply into a model binding. DefaultHttpComplete hands the parsed
 * object to newSuccessModelBinding, which casts it to UserVisitsdResult. It returns the sectioned
 * UserVisitsBinding when isOk is true and DefaultFailModelBinding otherwise.
 */
package com.garvolix.practice.network.http.user.visits;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;
import com.garvolix.practice.network.http.user.visited.UserVisitsdResult;

public class UserVisitsComplete extends DefaultHttpComplete {

    public UserVisitsComplete(Context context, Handler uiHandler, IRefreshUIRunnable successHandle, IRefreshUIRunnable failHandle) {
        super(context, uiHandler, successHandle, failHandle);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object result) {
        IModelBinding<?, ?> modelBinding = null;
        UserVisitsdResult model = (UserVisitsdResult) result;

        // Both branches assign a new binding, so a non-null result always yields a binding,
        // whether the reply was OK or not.
        if(model.isOk()) {
            modelBinding = new UserVisitsBinding(getContext(), model);
        } else {
            modelBinding = new DefaultFailModelBinding(getContext(), model);
        }
        return modelBinding;
    }

}
