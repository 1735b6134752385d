/*
 * Turns a parsed file-list response into one page of team files plus the total page count used for
 * paging.
 */
package com.garvolix.practice.network.http.team.getFileList;

import android.content.Context;

import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.base.HttpTeamFileModel;

import java.util.ArrayList;

/**
 * 获取团队文件列表Model
 */
public class TeamGetFileListBinding implements
        IModelBinding<ArrayList<HttpTeamFileModel>, TeamGetFileListResult> {

    /**
     * Starts as an empty list, so a null response gives the UI an empty page rather than null.
     */
    private ArrayList<HttpTeamFileModel> teamFileModels = new ArrayList<>();

    /**
     * Stays 0 when the response is null.
     */
    private int totalPages;

    public int getTotalPages() {
        return totalPages;
    }

    public TeamGetFileListBinding(Context context, TeamGetFileListResult teamGetFileListResult) {

        if (teamGetFileListResult != null) {
            totalPages=teamGetFileListResult.getResult().getTotalPages();
            teamFileModels=teamGetFileListResult.getResult().getContent();
        }
    }

    @Override
    public ArrayList<HttpTeamFileModel> getDisplayData() {
        return teamFileModels;
    }

}
