/*
 * Completion listener for the news-page request. It only decides which binding a parsed response
 * becomes and passes the context, handler and both runnables through to DefaultHttpComplete.
 */
package com.garvolix.practice.network.http.news.getListByType;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

public class GetListByTypeComplete extends DefaultHttpComplete {
    public GetListByTypeComplete(Context context, Handler handler, IRefreshUIRunnable successRunner, IRefreshUIRunnable failRunner) {
        super(context, handler, successRunner, failRunner);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object object) {
        // A result whose isOk is true becomes a GetListByTypeBinding. Any other result is wrapped
        // in DefaultFailModelBinding, so a server-side error still produces a binding.
        GetListByTypeResult getListByTypeResult = (GetListByTypeResult) object;
        return getListByTypeResult.isOk() ? new GetListByTypeBinding(getContext(), getListByTypeResult)
                : new DefaultFailModelBinding(getContext(),getListByTypeResult);
    }
}
