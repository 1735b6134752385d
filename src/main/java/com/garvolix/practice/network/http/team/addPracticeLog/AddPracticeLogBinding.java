/*
 * Exposes the TeamLogModel from a successful add-practice-log reply as display data.
 */
package com.garvolix.practice.network.http.team.addPracticeLog;

import android.content.Context;

import com.garvolix.practice.db.team.TeamLogModel;
import com.garvolix.practice.network.getModel.IModelBinding;

public class AddPracticeLogBinding implements IModelBinding<TeamLogModel, AddPracticeLogResult> {
    private TeamLogModel teamLogModel;

    public AddPracticeLogBinding(Context context, AddPracticeLogResult result) {
        // If result is null, teamLogModel stays null and getDisplayData returns null instead of
        // throwing.
        if (result != null) {
            teamLogModel = result.getResult();
        }
    }

    @Override
    public TeamLogModel getDisplayData() {
        return teamLogModel;
    }
}
