/*
 * Builds the model binding for a completed team-details request; the constructor only hands its
 * context, handler and success and fail UI runnables to DefaultHttpComplete.
 */
package com.garvolix.practice.network.http.team.getDetails;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

/**
 * 获取团队详情请求完成
 */
public class TeamGetDetailsComplete extends DefaultHttpComplete {

    public TeamGetDetailsComplete(Context context, Handler handler,
                                  IRefreshUIRunnable successUIRunnable, IRefreshUIRunnable failUIRunnable) {
        super(context, handler, successUIRunnable, failUIRunnable);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object result) {

        // The cast relies on TeamGetDetailsCmd naming TeamGetDetailsResult as its result class;
        // isOk picks the branch, true giving a TeamGetDetailsBinding with the team model and false
        // a DefaultFailModelBinding built from the same result.
        TeamGetDetailsResult teamGetDetailsResult = (TeamGetDetailsResult) result;
        return teamGetDetailsResult.isOk() ? new TeamGetDetailsBinding(getContext(),
                (TeamGetDetailsResult) result) :
                new DefaultFailModelBinding(getContext(), teamGetDetailsResult);
    }

}
