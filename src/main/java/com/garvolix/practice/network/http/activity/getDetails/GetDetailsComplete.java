/*
 * Handles a finished details request by picking the binding for the parsed reply: an ok
 * GetDetailsResult becomes a GetDetailsBinding, and anything else becomes a
 * DefaultFailModelBinding.
 */
package com.garvolix.practice.network.http.activity.getDetails;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

public class GetDetailsComplete extends DefaultHttpComplete {
    public GetDetailsComplete(Context context, Handler handler, IRefreshUIRunnable runnable, IRefreshUIRunnable failRunnable) {
        super(context, handler, runnable, failRunnable);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object model) {
        // The cast assumes the model is the GetDetailsResult that GetDetailsCmd names in
        // getResultClass; any other type throws ClassCastException.
        final GetDetailsResult sMessageLoactionResult = (GetDetailsResult) model;
        if (sMessageLoactionResult.isOk()) {
            return new GetDetailsBinding(getContext(), sMessageLoactionResult);
        }
        return new DefaultFailModelBinding(getContext(), sMessageLoactionResult);
    }

}
