/*
 * Receives a finished user-details request and chooses the model binding from the parsed result.
 * It returns UserGetDetailsBinding when isOk reports success and DefaultFailModelBinding
 * otherwise.
 */
package com.garvolix.practice.network.http.user.getDetails;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;
import com.garvolix.practice.network.http.base.HttpUserResult;

public class UserGetDetailsComplete extends DefaultHttpComplete {

    public UserGetDetailsComplete(Context context, Handler handler,
		IRefreshUIRunnable success, IRefreshUIRunnable fail) {
        super(context, handler, success, fail);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object result) {
        // The cast relies on UserGetDetailsCmd declaring HttpUserResult as its result class. A
        // result of any other type throws ClassCastException, and a null result throws at the isOk
        // call.
        HttpUserResult userResult = (HttpUserResult) result;
        if (userResult.isOk()) {
            return new UserGetDetailsBinding(getContext(), userResult);
        } else {
            return new DefaultFailModelBinding(getContext(), userResult);
        }
    }
}
