/*
 * Wraps the response of the repeated-no-sign-in query and exposes its PracticeWaitModel list as
 * display data.
 */
package com.garvolix.practice.network.http.team.manyTimesNoSigned;

import android.content.Context;

import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.base.PracticeWaitModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: ManyTimesNoSignedBinding.java
 * @Package com.garvolix.practice.network.http.team.manyTimesNoSigned
 */
public class ManyTimesNoSignedBinding implements IModelBinding<List<PracticeWaitModel>, ManyTimesNoSignedResult> {

    /**
     * Starts as an empty list, so a null response yields an empty list rather than null.
     */
    private List<PracticeWaitModel> teamModel = new ArrayList<PracticeWaitModel>();

    public ManyTimesNoSignedBinding(Context context, ManyTimesNoSignedResult result) {
        if (result != null) {
            // A non-null response replaces the empty default with its own list, kept and not
            // copied; if that list is null, getDisplayData returns null.
            teamModel = result.getResult();
        }
    }

    @Override
    public List<PracticeWaitModel> getDisplayData() {
        return teamModel;
    }

}
