/*
 * Chooses the binding after an experience query finishes. The reply is cast to
 * FindExperienceResult, then isOk() selects FindExperienceBinding for success or
 * DefaultFailModelBinding for an error reply. The other constructor arguments pass unchanged to
 * DefaultHttpComplete.
 */
package com.garvolix.practice.network.http.practice.findExperience;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

/**
 * 查询实践经历表信息(分页)
 **/
public class FindExperienceComplete extends DefaultHttpComplete {

    public FindExperienceComplete(Context context, Handler mHandler,
                                  IRefreshUIRunnable isSuccessRunnable, IRefreshUIRunnable isFailRunnable) {
        super(context, mHandler, isSuccessRunnable, isFailRunnable);
    }
    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object data) {
        FindExperienceResult result = (FindExperienceResult) data;
        // Both branches receive the same result object; only the type of binding differs.
        return result.isOk() ? new FindExperienceBinding(getContext(),
                result) : new DefaultFailModelBinding(getContext(), result);
    }
}
