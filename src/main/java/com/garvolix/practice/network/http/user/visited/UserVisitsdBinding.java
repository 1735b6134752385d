/*
 * Wraps a UserVisitsdResult so that its memo text can be shown; getDisplayData reads getMemo on
 * each call, so it reflects the result object as it is at that moment.
 */
package com.garvolix.practice.network.http.user.visited;

import android.content.Context;

import com.garvolix.practice.network.getModel.IModelBinding;

public class UserVisitsdBinding implements IModelBinding<String, UserVisitsdResult> {

    private UserVisitsdResult result;

    public UserVisitsdBinding(Context context, UserVisitsdResult result) {
        super();

        this.result = result;
    }

    @Override
    public String getDisplayData() {
        return result.getMemo();
    }
}
