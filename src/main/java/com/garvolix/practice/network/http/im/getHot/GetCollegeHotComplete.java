/*
 * Given the parsed reply of a hot-college request, picks the model binding for the base completion
 * class, which supplies the context, the UI handler and the refresh runnables.
 */
package com.garvolix.practice.network.http.im.getHot;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

public class GetCollegeHotComplete extends DefaultHttpComplete {

    public GetCollegeHotComplete(Context context, Handler uiHandler, IRefreshUIRunnable successRefreshUIRunnable, IRefreshUIRunnable failRefreshUIRunnable) {
        super(context, uiHandler, successRefreshUIRunnable, failRefreshUIRunnable);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object result) {
        GetCollegeHotResult r = (GetCollegeHotResult) result;
        // isOk decides the branch: an ok reply yields a GetCollegeHotBinding over its list, and
        // otherwise DefaultFailModelBinding wraps the same result.
        return r.isOk() ? new GetCollegeHotBinding(getContext(), r) :new DefaultFailModelBinding(getContext(), r);
    }
}
