/*
 * Completion handler for the add-practice-log command. It passes the success and fail runnables
 * through to DefaultHttpComplete and decides which binding a reply turns into.
 */
package com.garvolix.practice.network.http.team.addPracticeLog;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

public class AddPracticeLogComplete extends DefaultHttpComplete {

    public AddPracticeLogComplete(Context context, Handler handler, IRefreshUIRunnable successRunnable,
                                  IRefreshUIRunnable failRunnable) {
        super(context, handler, successRunnable, failRunnable);

    }

    /**
     * Casts the result to AddPracticeLogResult, so it must be paired with a command whose result
     * class is that type; a null result throws at isOk. If isOk is true it returns an
     * AddPracticeLogBinding that carries the new log. Otherwise it returns a
     * DefaultFailModelBinding built from the same result.
     */
    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object result) {
        AddPracticeLogResult addPracticeLogResult = (AddPracticeLogResult) result;
        return addPracticeLogResult.isOk() ?
                new AddPracticeLogBinding(getContext(), addPracticeLogResult) :
                new DefaultFailModelBinding(getContext(), addPracticeLogResult);

    }
}
