/*
 * Selects the binding for a finished experience update. The reply is cast to
 * UpdateExperienceResult, and isOk() picks UpdateExperienceBinding, which exposes the returned
 * record, or DefaultFailModelBinding for an error reply. The remaining constructor arguments go
 * unchanged to DefaultHttpComplete.
 */
package com.garvolix.practice.network.http.practice.updateExperience;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

/**
 * 操作实践经历表
 **/
public class UpdateExperienceComplete extends DefaultHttpComplete {

    public UpdateExperienceComplete(Context context, Handler mHandler,
                                    IRefreshUIRunnable isSuccessRunnable, IRefreshUIRunnable isFailRunnable) {
        super(context, mHandler, isSuccessRunnable, isFailRunnable);
    }
    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object data) {
        // A reply of any other type fails here with ClassCastException before isOk() is checked.
        UpdateExperienceResult result = (UpdateExperienceResult) data;
        return result.isOk() ? new UpdateExperienceBinding(getContext(),
                result) : new DefaultFailModelBinding(getContext(), result);
    }
}
