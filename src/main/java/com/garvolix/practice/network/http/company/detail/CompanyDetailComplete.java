/*
 * Turns a finished company detail request into a model binding: an ok reply becomes a
 * CompanyDetailBinding, and any other reply becomes a DefaultFailModelBinding.
 */
package com.garvolix.practice.network.http.company.detail;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

public class CompanyDetailComplete extends DefaultHttpComplete {
    public CompanyDetailComplete(Context context, Handler handler, IRefreshUIRunnable successRunnable,
                                 IRefreshUIRunnable failRunnable) {
        super(context, handler, successRunnable, failRunnable);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object object) {
        // The object must be a CompanyDetailResult, the type CompanyDetailCmd.getResultClass()
        // reports; any other type throws ClassCastException, and null fails at isOk().
        CompanyDetailResult result = (CompanyDetailResult) object;
        return result.isOk() ?
                new CompanyDetailBinding(getContext(), result) :
                new DefaultFailModelBinding(getContext(), result);
    }
}
