/*
 * Turns a parsed recommendation response into the binding handed to the UI. A result whose isOk is
 * true becomes a TopRecommendBinding, and any other becomes a DefaultFailModelBinding. The
 * context, handler and both runnables go to DefaultHttpComplete unchanged.
 */
package com.garvolix.practice.network.http.top.recommend;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

public class TopRecommendComplete extends DefaultHttpComplete {

    public TopRecommendComplete(Context context,
                              Handler handler,
                              IRefreshUIRunnable successRunnable,
                              IRefreshUIRunnable failRunnable) {
        super(context, handler, successRunnable, failRunnable);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object result) {
        // The result must be a TopRecommendResult, or this cast throws ClassCastException; a null
        // result throws NullPointerException at the isOk call below.
        TopRecommendResult modelBinding = (TopRecommendResult) result;

        IModelBinding<?, ?> binding;
        if (modelBinding.isOk()) {
            binding = new TopRecommendBinding(getContext(), (TopRecommendResult) result);
        } else {
            binding = new DefaultFailModelBinding(getContext(), (TopRecommendResult) result);
        }

        return binding;
    }
}
