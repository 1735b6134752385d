/*
 * Turns the body of a finished notice-list request into a model binding. A TeamNotifyResult whose
 * isOk() is true becomes a TeamNotifyBinding, which also writes the notices to the local table.
 * Any other result becomes a DefaultFailModelBinding built from the same result.
 */
package com.garvolix.practice.network.http.team.notify;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

public class TeamNotifyComplete extends DefaultHttpComplete {

    public TeamNotifyComplete(Context context, Handler handler, IRefreshUIRunnable refreshUIRunnable, IRefreshUIRunnable refreshUIOnErrorRunnable) {
        super(context, handler, refreshUIRunnable, refreshUIOnErrorRunnable);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object body) {
        TeamNotifyResult result = (TeamNotifyResult) body;
        return result.isOk() ? new TeamNotifyBinding(getContext(), result) :
                new DefaultFailModelBinding(getContext(), result);
    }
}
