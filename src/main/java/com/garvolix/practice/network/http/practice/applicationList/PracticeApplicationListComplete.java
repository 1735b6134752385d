/*
 * Picks the model binding for a finished application-list request. The reply is cast to
 * PracticeApplicationListResult and, when isOk() holds, wrapped in a
 * PracticeApplicationListBinding; otherwise a DefaultFailModelBinding carries it. Context, handler
 * and the success and failure runnables pass straight to DefaultHttpComplete.
 */
package com.garvolix.practice.network.http.practice.applicationList;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

/**
 * 获取申请列表
 **/
public class PracticeApplicationListComplete extends DefaultHttpComplete {

    public PracticeApplicationListComplete(Context context, Handler mHandler,
                                      IRefreshUIRunnable isSuccessRunnable, IRefreshUIRunnable isFailRunnable) {
        super(context, mHandler, isSuccessRunnable, isFailRunnable);
    }
    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object data) {
        // This cast throws ClassCastException if the reply object is of any type other than
        // PracticeApplicationListResult.
        PracticeApplicationListResult result = (PracticeApplicationListResult) data;
        return result.isOk() ? new PracticeApplicationListBinding(getContext(),
                result) : new DefaultFailModelBinding(getContext(), result);
    }
}
