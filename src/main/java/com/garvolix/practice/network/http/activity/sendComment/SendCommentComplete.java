/*
 * Turns a finished send-comment request into a model binding for the success and failure UI
 * callbacks that are handed to the base class.
 */
package com.garvolix.practice.network.http.activity.sendComment;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

public class SendCommentComplete extends DefaultHttpComplete {

    public SendCommentComplete(Context context, Handler handler,
            IRefreshUIRunnable successRefreshUI, IRefreshUIRunnable failRefreshUI) {
        super(context, handler, successRefreshUI, failRefreshUI);
    }

    /**
     * The cast is unchecked, so resultData must be a SendCommentResult. A null passes the cast but
     * throws NullPointerException at isOk(). An ok reply gets SendCommentBinding, and any other
     * reply gets DefaultFailModelBinding.
     */
    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object resultData) {
        SendCommentResult httpResult = (SendCommentResult) resultData;
        if (httpResult.isOk()) {
            return new SendCommentBinding(getContext(), httpResult);
        }
        return new DefaultFailModelBinding(getContext(), httpResult);
    }

}
