/*
 * Turns a finished upload request into a model binding: an ok UploadsResult becomes an
 * UploadsBinding, and any other result becomes a DefaultFailModelBinding.
 */
package com.garvolix.practice.network.http.file.uploads;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

public class UploadsComplete extends DefaultHttpComplete {
    public UploadsComplete(Context context, Handler handler, IRefreshUIRunnable successRunnable,
                           IRefreshUIRunnable failRunnable) {
        super(context, handler, successRunnable, failRunnable);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object object) {
        // The object must be an UploadsResult, as named by UploadsCmd.getResultClass(); any other
        // type throws ClassCastException, and null fails at isOk().
        UploadsResult result = (UploadsResult) object;
        return result.isOk() ?
                new UploadsBinding(getContext(), result) :
                new DefaultFailModelBinding(getContext(), result);
    }
}
