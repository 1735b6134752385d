/*
 * Chooses the model binding once a notice read-count request has finished. The response is cast to
 * NoticeCalReadedNumResult, and its isOk flag picks either a NoticeCalReadedNumBinding or a
 * DefaultFailModelBinding, both built with the stored context.
 */
package com.garvolix.practice.network.http.team.noticeReadNum;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

public class NoticeCalReadedNumComplete extends DefaultHttpComplete {

    public NoticeCalReadedNumComplete(Context context, Handler handler, IRefreshUIRunnable successRunnable,
            IRefreshUIRunnable failRunnable) {
        super(context, handler, successRunnable, failRunnable);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object httpData) {
        // httpData must be a non-null NoticeCalReadedNumResult: another type throws
        // ClassCastException, and null fails at isOk.
        NoticeCalReadedNumResult result = (NoticeCalReadedNumResult) httpData;
        if (result.isOk()) {
            return new NoticeCalReadedNumBinding(getContext(), result);

        } else {
            return new DefaultFailModelBinding(getContext(), result);
        }
    }
}
