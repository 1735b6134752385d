/*
 * Turns a finished "visited" reply into a model binding. DefaultHttpComplete passes the parsed
 * object to newSuccessModelBinding, which casts it to UserVisitsdResult. It picks
 * UserVisitsdBinding when isOk is true and DefaultFailModelBinding otherwise.
 */
package com.garvolix.practice.network.http.user.visited;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

public class UserVisitsdComplete extends DefaultHttpComplete {

    public UserVisitsdComplete(Context context, Handler uiHandler, IRefreshUIRunnable successHandle, IRefreshUIRunnable failHandle) {
        super(context, uiHandler, successHandle, failHandle);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object result) {
        IModelBinding<?, ?> modelBinding = null;
        // The cast relies on the paired command having declared UserVisitsdResult as its result
        // class; any other type throws ClassCastException here.
        UserVisitsdResult model = (UserVisitsdResult) result;

        if(model.isOk()) {
            modelBinding = new UserVisitsdBinding(getContext(), model);
        } else {
            modelBinding = new DefaultFailModelBinding(getContext(), model);
        }
        return modelBinding;
    }
}
