/*
 * Exposes the list of SchoolHttpModel carried by a GetCollegeHotResult to the UI through
 * getDisplayData.
 */
package com.garvolix.practice.network.http.im.getHot;

import android.content.Context;

import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.base.SchoolHttpModel;

import java.util.List;

public class GetCollegeHotBinding implements IModelBinding<List<SchoolHttpModel>, GetCollegeHotResult> {


    private List<SchoolHttpModel> schoolHttpModels;

    public GetCollegeHotBinding(Context context, GetCollegeHotResult getCollegeHotResult) {

        // With a null result the list stays null rather than empty, so callers must check for null
        // before iterating.
        if (getCollegeHotResult != null) {

            schoolHttpModels = getCollegeHotResult.getResult();
        }
    }


    @Override
    public List<SchoolHttpModel> getDisplayData() {
        return schoolHttpModels;
    }
}
