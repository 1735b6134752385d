/*
 * Chooses the model binding for a finished recommend-and-invitation list call: the response object
 * is cast to RecommendAndInvitationListResult, and its isOk flag picks either the list binding or
 * the shared failure binding.
 */
package com.garvolix.practice.network.http.position.recommendAndInvitationList;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

public class RecommendAndInvitationListComplete extends DefaultHttpComplete {
    public RecommendAndInvitationListComplete(Context context, Handler handler, IRefreshUIRunnable iRefreshUIRunnable, IRefreshUIRunnable failrunnable) {
        super(context, handler, iRefreshUIRunnable, failrunnable);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object data) {
        // A response of any other type makes this cast throw ClassCastException.
        RecommendAndInvitationListResult result = (RecommendAndInvitationListResult) data;
        // Both branches receive the same result object.
        return result.isOk() ? new RecommendAndInvitationListBinding(getContext(),
                result) : new DefaultFailModelBinding(getContext(), result);
    }
}
