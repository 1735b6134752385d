/*
 * Holds the single SchoolHttpModel taken from a CollegeRoleResult so the UI layer can read it
 * through getDisplayData.
 */
package com.garvolix.practice.network.http.im.collegeRole;

import android.content.Context;

import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.base.SchoolHttpModel;

public class CollegeRoleBinding implements IModelBinding<SchoolHttpModel, CollegeRoleResult> {


    private SchoolHttpModel schoolHttpModel;

    public CollegeRoleBinding(Context context, CollegeRoleResult collegeRoleResult) {

        // A null result leaves the field null, so getDisplayData then returns null.
        if (collegeRoleResult != null) {

            schoolHttpModel = collegeRoleResult.getResult();
        }
    }


    @Override
    public SchoolHttpModel getDisplayData() {

        return schoolHttpModel;
    }
}
