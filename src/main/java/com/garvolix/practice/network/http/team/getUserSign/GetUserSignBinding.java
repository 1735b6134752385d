/*
 * Holds the SignModel list from a sign-record response and returns that same list as its display
 * data.
 */
package com.garvolix.practice.network.http.team.getUserSign;

import android.content.Context;

import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.base.SignModel;

import java.util.List;

/**
 * @Title: GetUserSignBinding.java
 * @Package com.garvolix.practice.network.http.team.getUserSign
 */
public class GetUserSignBinding implements IModelBinding<List<SignModel>, GetUserSignResult> {

    private List<SignModel> signModels;

    public GetUserSignBinding(Context context, GetUserSignResult httpResult) {
        // With a null response signModels stays null and getDisplayData returns null; otherwise
        // the response's own list is kept, not copied.
        if (httpResult != null) {
            signModels = httpResult.getResult();
        }
    }

    @Override
    public List<SignModel> getDisplayData() {
        return signModels;
    }

}
