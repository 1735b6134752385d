/*
 * Picks the model binding for a finished position detail call: the base class hands over the
 * response object, and this subclass chooses between the detail binding and the shared failure
 * binding.
 */
package com.garvolix.practice.network.http.position.detail;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

public class PositionDetailComplete extends DefaultHttpComplete {
    public PositionDetailComplete(Context context, Handler handler, IRefreshUIRunnable iRefreshUIRunnable, IRefreshUIRunnable failrunnable) {
        super(context, handler, iRefreshUIRunnable, failrunnable);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object data) {
        // A response of any other type makes this cast throw ClassCastException.
        PositionDetailResult result = (PositionDetailResult) data;
        // When isOk is false the same result object goes to DefaultFailModelBinding instead of the
        // detail binding.
        return result.isOk() ? new PositionDetailBinding(getContext(),
                result) : new DefaultFailModelBinding(getContext(), result);
    }
}
