/*
 * Completion handler for the apply-list command. It passes the success and fail runnables to
 * DefaultHttpComplete and maps each reply to a success or fail binding.
 */
package com.garvolix.practice.network.http.team.applylist;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

public class TeamApplyListComplete extends DefaultHttpComplete {

    public TeamApplyListComplete(Context context, Handler handler, IRefreshUIRunnable successRunnable,
                                 IRefreshUIRunnable failRunnable) {
        super(context, handler, successRunnable, failRunnable);

    }

    /**
     * Casts the result to TeamApplyListResult, and a null result throws at isOk. If isOk is true
     * it returns a TeamApplyListBinding; otherwise it returns a DefaultFailModelBinding built from
     * the same result.
     */
    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object result) {
        TeamApplyListResult doLoginResult = (TeamApplyListResult) result;
        return doLoginResult.isOk() ?
                new TeamApplyListBinding(getContext(), doLoginResult) :
                new DefaultFailModelBinding(getContext(), doLoginResult);

    }
}
