package com.garvolix.practice.network.http.version.getVersion;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

/**
 * Turns the parsed version reply into a binding, which the base class passes to the success or
 * fail UI runnable supplied by the client.
 */
public class GetVersionComplete extends DefaultHttpComplete {
    public GetVersionComplete(Context context, Handler handler, IRefreshUIRunnable successRunnable,
                              IRefreshUIRunnable failRunnable) {
        super(context, handler, successRunnable, failRunnable);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object object) {
        // The cast assumes the command's getResultClass produced a GetVersionResult; any other
        // object type throws ClassCastException here.
        GetVersionResult result = (GetVersionResult) object;

        // An ok result becomes a version binding and any other result a DefaultFailModelBinding,
        // so the fail runnable can receive either kind.
        return result.isOk() ? new GetVersionBinding(getContext(), result)
                : new DefaultFailModelBinding(getContext(), result);
    }
}
