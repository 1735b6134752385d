/*
 * Handles the finished login request. The base class receives the context, the handler and the
 * success and failure UI callbacks. This subclass only picks the binding that turns the parsed
 * result into stored data: LoginBinding when the server reports success, DefaultFailModelBinding
 * otherwise.
 */
package com.garvolix.practice.network.http.user.login2;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;
import com.garvolix.practice.network.http.base.HttpUserResult;

public class LoginComplete extends DefaultHttpComplete {

    public LoginComplete(Context context,
                                  Handler asyncHandler,
                                  IRefreshUIRunnable successRefreshUIRunnable,
                                  IRefreshUIRunnable failRefreshUIRunnable) {
        super(context, asyncHandler, successRefreshUIRunnable, failRefreshUIRunnable);
    }
    
    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object result) {
        // The result must be an HttpUserResult, the class the login command declares in
        // getResultClass; any other type throws ClassCastException here.
        HttpUserResult httpUserResult = (HttpUserResult) result;
        return  httpUserResult.isOk() ? new LoginBinding(getContext(), httpUserResult) : new DefaultFailModelBinding(getContext(), httpUserResult) ;
    }


}
