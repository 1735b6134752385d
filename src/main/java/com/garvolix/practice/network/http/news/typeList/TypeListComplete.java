/*
 * Completion listener for the category request. It chooses the binding for a parsed response and
 * hands the context, handler and runnables to DefaultHttpComplete.
 */
package com.garvolix.practice.network.http.news.typeList;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

public class TypeListComplete extends DefaultHttpComplete {
    public TypeListComplete(Context context, Handler handler, IRefreshUIRunnable successRunner, IRefreshUIRunnable failRunner) {
        super(context, handler, successRunner, failRunner);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object object) {
        // Only a result with isOk true reaches TypeListBinding, whose constructor rewrites the
        // local news-type table. A failed result becomes DefaultFailModelBinding and leaves the
        // table as it was.
        TypeListResult typeListResult = (TypeListResult)object;
        return typeListResult.isOk() ? new TypeListBinding(getContext(), typeListResult)
                : new DefaultFailModelBinding(getContext(),typeListResult);
    }
}
