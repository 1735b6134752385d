/*
 * Binding for an apply-list reply whose isOk check is true. It keeps nothing from the result, and
 * getDisplayData always returns an empty string.
 */
package com.garvolix.practice.network.http.team.applylist;

import android.content.Context;

import com.garvolix.practice.network.getModel.IModelBinding;

public class TeamApplyListBinding implements IModelBinding<String, TeamApplyListResult> {
    public TeamApplyListBinding(Context context, TeamApplyListResult result) {

    }

    @Override
    public String getDisplayData() {
        return "";
    }

}
