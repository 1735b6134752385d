/*
 * Converts a practice-log result into display data plus a page count. The constructor copies the
 * result's log entries into its own list and records the total pages that the result data reports.
 */
package com.garvolix.practice.network.http.team.getPracticeLog;

import android.content.Context;

import com.garvolix.practice.db.team.TeamLogModel;
import com.garvolix.practice.network.getModel.IModelBinding;

import java.util.ArrayList;
import java.util.List;

public class GetPracticeLogBinding implements IModelBinding<List<TeamLogModel>, GetPracticeLogResult> {
    private int totalPages = 0;
    /**
     * Starts empty and is filled by addAll, so later changes to the result's list don't reach it.
     * When the result is null, this list stays empty and totalPages stays 0.
     */
    private List<TeamLogModel> teamLogModels = new ArrayList<TeamLogModel>();
    
    public int getTotalPages() {
        return totalPages;
    }
    
    public GetPracticeLogBinding(Context context, GetPracticeLogResult getPracticeLogResult) {
        if (getPracticeLogResult != null) {
            teamLogModels.addAll(getPracticeLogResult.getResult().getContent());
            this.totalPages = getPracticeLogResult.getResult().getTotalPages();
        }
    }

    @Override
    public List<TeamLogModel> getDisplayData() {
        return teamLogModels;
    }
}
