/*
 * Maps the reply of a finished phone-status request to a model binding for the base completion
 * class, which holds the context, the UI handler and the success and failure refresh runnables.
 */
package com.garvolix.practice.network.http.im.phoneStatus;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

public class PhoneStatusComplete extends DefaultHttpComplete {

    public PhoneStatusComplete(Context context, Handler uiHandler, IRefreshUIRunnable successRefreshUIRunnable, IRefreshUIRunnable failRefreshUIRunnable) {
        super(context, uiHandler, successRefreshUIRunnable, failRefreshUIRunnable);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object result) {
        PhoneStatusResult r = (PhoneStatusResult) result;
        // An ok reply gets a PhoneStatusBinding, and anything else is wrapped in
        // DefaultFailModelBinding with the same result.
        return r.isOk() ? new PhoneStatusBinding(getContext(), r) :new DefaultFailModelBinding(getContext(), r);
    }
}
