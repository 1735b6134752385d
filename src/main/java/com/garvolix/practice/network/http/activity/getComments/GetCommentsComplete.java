/*
 * Handles a finished comments request by choosing the binding that wraps the parsed reply; both UI
 * runnables are handed straight to DefaultHttpComplete.
 */
package com.garvolix.practice.network.http.activity.getComments;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

public class GetCommentsComplete extends DefaultHttpComplete {
    public GetCommentsComplete(Context context, Handler handler, IRefreshUIRunnable runnable, IRefreshUIRunnable failRunnable) {
        super(context, handler, runnable, failRunnable);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object model) {
        // The cast assumes the model is the GetCommentsResult that GetCommentsCmd names in
        // getResultClass; any other type throws ClassCastException.
        final GetCommentsResult sMessageLoactionResult = (GetCommentsResult) model;
        if (sMessageLoactionResult.isOk()) {
            return new GetCommentsBinding(getContext(), sMessageLoactionResult);
        }
        return new DefaultFailModelBinding(getContext(), sMessageLoactionResult);
    }

}
