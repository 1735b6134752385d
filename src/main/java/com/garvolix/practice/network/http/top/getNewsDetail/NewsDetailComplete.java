/*
 * Turns a parsed news detail response into the binding handed to the UI. A result whose isOk is
 * true becomes a NewsDetailBinding, and any other becomes a DefaultFailModelBinding. The context,
 * handler and both runnables go to DefaultHttpComplete unchanged.
 */
package com.garvolix.practice.network.http.top.getNewsDetail;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

public class NewsDetailComplete extends DefaultHttpComplete {

    public NewsDetailComplete(Context context,
                                 Handler handler,
                                 IRefreshUIRunnable successRunnable,
                                 IRefreshUIRunnable failRunnable) {
        super(context, handler, successRunnable, failRunnable);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object result) {

        // The result must be a NewsDetailResult, or this cast throws ClassCastException; a null
        // result throws NullPointerException at the isOk call below.
        NewsDetailResult modelBinding = (NewsDetailResult) result;

        IModelBinding<?, ?> binding;
        if (modelBinding.isOk()) {
            binding = new NewsDetailBinding(getContext(), (NewsDetailResult) result);
        } else {
            binding = new DefaultFailModelBinding(getContext(), (NewsDetailResult) result);
        }

        return binding;
    }
}
