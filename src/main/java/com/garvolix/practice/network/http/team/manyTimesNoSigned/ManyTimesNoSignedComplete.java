/*
 * Chooses the model binding once a repeated-no-sign-in request has finished. The response is cast
 * to ManyTimesNoSignedResult, and its isOk flag picks either a ManyTimesNoSignedBinding or a
 * DefaultFailModelBinding, each built with the stored context.
 */
package com.garvolix.practice.network.http.team.manyTimesNoSigned;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

/**
 * @Title: ManyTimesNoSignedComplete.java
 * @Package com.garvolix.practice.network.http.team.manyTimesNoSigned
 */
public class ManyTimesNoSignedComplete extends DefaultHttpComplete {

    public ManyTimesNoSignedComplete(Context context, Handler handler, IRefreshUIRunnable successRunnable,
            IRefreshUIRunnable failRunnable) {
        super(context, handler, successRunnable, failRunnable);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object httpData) {
        // httpData must be a non-null ManyTimesNoSignedResult: another type throws
        // ClassCastException here, and null fails at isOk.
        ManyTimesNoSignedResult result = (ManyTimesNoSignedResult) httpData;
        if (result.isOk()) {
            return new ManyTimesNoSignedBinding(getContext(), result);

        } else {
            return new DefaultFailModelBinding(getContext(), result);
        }
    }

}
