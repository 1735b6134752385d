/*
 * Completion handler for notice/read that picks the binding for a parsed reply. An ok result gets
 * a NoticeReadBinding, which also stores the notices and messages locally. Any other result gets
 * the default failure binding. The success and failure runnables and the Handler are passed to
 * DefaultHttpComplete.
 */
package com.garvolix.practice.network.http.notice.read;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

public class NoticeReadComplete extends DefaultHttpComplete{
    public NoticeReadComplete(Context context, Handler handler, IRefreshUIRunnable successRunnable, IRefreshUIRunnable failRunnable) {
        super(context, handler, successRunnable, failRunnable);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object object) {
        // The cast expects the NoticeReadResult parsed for this command. Any other type throws
        // ClassCastException, and a null object fails at isOk.
        NoticeReadResult bindingData = (NoticeReadResult)object;
        return bindingData.isOk()?new NoticeReadBinding(getContext(),bindingData):new DefaultFailModelBinding(getContext(),bindingData);
    }
}
