/*
 * Turns the body of a finished save-notice request into a model binding. Its cast matches the
 * SaveNoticeResult that both SaveNoticeCmd and saveGroupNoticeCmd declare. An ok result becomes a
 * SaveNoticeBinding exposing the saved notice; any other result becomes a DefaultFailModelBinding
 * built from the same result.
 */
package com.garvolix.practice.network.http.team.saveNotice;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

public class SaveNoticeComplete extends DefaultHttpComplete {

    public SaveNoticeComplete(Context context, Handler handler, IRefreshUIRunnable refreshUIRunnable, IRefreshUIRunnable refreshUIOnErrorRunnable) {
        super(context, handler, refreshUIRunnable, refreshUIOnErrorRunnable);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object body) {
        SaveNoticeResult result = (SaveNoticeResult) body;
        return result.isOk() ? new SaveNoticeBinding(getContext(), result) :
                new DefaultFailModelBinding(getContext(), result);
    }
}
