/*
 * Chooses the model binding once a sign-record request has finished. The response is cast to
 * GetUserSignResult, and its isOk flag picks either a GetUserSignBinding or a
 * DefaultFailModelBinding, both built with the stored context.
 */
package com.garvolix.practice.network.http.team.getUserSign;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

/**
 * @Title: GetUserSignComplete.java
 * @Package com.garvolix.practice.network.http.team.getUserSign
 */
public class GetUserSignComplete extends DefaultHttpComplete {

    public GetUserSignComplete(Context context, Handler handler, IRefreshUIRunnable successRunnable,
            IRefreshUIRunnable failRunnable) {
        super(context, handler, successRunnable, failRunnable);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object httpData) {
        // httpData must be a non-null GetUserSignResult: any other type throws ClassCastException
        // here, and null fails at isOk.
        GetUserSignResult result = (GetUserSignResult) httpData;
        if (result.isOk()) {
            return new GetUserSignBinding(getContext(), result);

        } else {
            return new DefaultFailModelBinding(getContext(), result);
        }
    }

}
