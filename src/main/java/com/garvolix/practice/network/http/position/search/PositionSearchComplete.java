/*
 * Chooses the model binding for a finished position search: the response is cast to
 * PositionSearchResult, and isOk selects PositionSearchBinding, which carries the page and
 * hasNextPage, or the shared failure binding.
 */
package com.garvolix.practice.network.http.position.search;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

public class PositionSearchComplete extends DefaultHttpComplete {
    public PositionSearchComplete(Context context, Handler handler, IRefreshUIRunnable iRefreshUIRunnable, IRefreshUIRunnable failrunnable) {
        super(context, handler, iRefreshUIRunnable, failrunnable);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object data) {
        // Any other response type makes this cast throw ClassCastException.
        PositionSearchResult result = (PositionSearchResult) data;
        return result.isOk() ? new PositionSearchBinding(getContext(),
                result) : new DefaultFailModelBinding(getContext(), result);
    }
}
