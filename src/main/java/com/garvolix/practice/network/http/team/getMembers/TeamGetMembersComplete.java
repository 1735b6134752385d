/*
 * Builds the model binding for a completed team-members request; the constructor only hands its
 * context, handler and UI runnables to DefaultHttpComplete.
 */
package com.garvolix.practice.network.http.team.getMembers;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

/**
 * 获取团队成员请求完成
 */
public class TeamGetMembersComplete extends DefaultHttpComplete {

    public TeamGetMembersComplete(Context context, Handler handler,
                                  IRefreshUIRunnable successUIRunnable, IRefreshUIRunnable failUIRunnable) {
        super(context, handler, successUIRunnable, failUIRunnable);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object result) {

        // The cast matches TeamGetMembersCmd's result class; when isOk is true the members data
        // goes to a TeamGetMembersBinding, otherwise the same result goes to a
        // DefaultFailModelBinding.
        TeamGetMembersResult teamGetMembersResult = (TeamGetMembersResult) result;
        return teamGetMembersResult.isOk() ? new TeamGetMembersBinding(getContext(),
                (TeamGetMembersResult) result) :
                new DefaultFailModelBinding(getContext(), teamGetMembersResult);
    }

}
