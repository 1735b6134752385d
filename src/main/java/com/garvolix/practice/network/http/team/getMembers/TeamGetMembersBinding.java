/*
 * Passes the team's leader, admins and members from a parsed members response to the UI through
 * getDisplayData.
 */
package com.garvolix.practice.network.http.team.getMembers;

import android.content.Context;

import com.garvolix.practice.network.getModel.IModelBinding;

/**
 * 获取团队成员Model
 */
public class TeamGetMembersBinding implements
        IModelBinding<TeamGetMembersResult.TeamGetMembersResultData, TeamGetMembersResult> {

    /**
     * Unlike the other team bindings it has no default value, so a null response leaves
     * getDisplayData returning null.
     */
    private TeamGetMembersResult.TeamGetMembersResultData getTeamMemberListModel;

    public TeamGetMembersBinding(Context context, TeamGetMembersResult teamGetMembersResult) {

        if (teamGetMembersResult != null) {
            getTeamMemberListModel = teamGetMembersResult.getResult();
        }
    }

    @Override
    public TeamGetMembersResult.TeamGetMembersResultData getDisplayData() {
        return getTeamMemberListModel;
    }

}
