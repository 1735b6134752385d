/*
 * Turns a finished positions-details request into a model binding. An ok result becomes a
 * PositionsDetailsBinding holding its PostModel; any other result becomes a
 * DefaultFailModelBinding. The handler and both refresh runnables go unchanged to
 * DefaultHttpComplete.
 */
package com.garvolix.practice.network.http.InternshipPositions.positionsDetails;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

public class PositionsDetailsComplete extends DefaultHttpComplete {
    public PositionsDetailsComplete(Context context, Handler handler, IRefreshUIRunnable successRefreshUIRunnable, IRefreshUIRunnable failRefreshUIRunnable) {
        super(context, handler, successRefreshUIRunnable, failRefreshUIRunnable);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object result) {
        // The cast relies on the result being a PositionsDetailsResult, the class that
        // PositionsDetailsCmd returns from getResultClass; any other type throws
        // ClassCastException.
        PositionsDetailsResult bindingResult = (PositionsDetailsResult) result;
        return bindingResult.isOk() ?
                new PositionsDetailsBinding(getContext(), bindingResult) :
                new DefaultFailModelBinding(getContext(), bindingResult);
    }
}
