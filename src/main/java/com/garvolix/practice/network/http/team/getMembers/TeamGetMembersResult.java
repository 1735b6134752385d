/*
 * Holds the team-members reply: header fields come from BaseHttpHeaderResult, and the people are
 * split into one leader, a list of admins and a list of ordinary members inside a static nested
 * data object that TeamGetMembersBinding hands to the UI.
 */
package com.garvolix.practice.network.http.team.getMembers;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;
import com.garvolix.practice.network.http.base.HttpUserModel;

import java.util.List;

/**
 * 获取团队成员信息返回结果
 */
public class TeamGetMembersResult extends BaseHttpHeaderResult {

    //获取团队成员列表返回数据
    public static class TeamGetMembersResultData {
        //队长
        private HttpUserModel teamLeader;

        //管理员
        private List<HttpUserModel> teamAdmins;

        //团队成员
        private List<HttpUserModel> teamMembers;

        /**
         * 获取 -队长
         */
        public HttpUserModel getTeamLeader() {
            return teamLeader;
        }

        /**
         * 设置 -队长
         *
         * @param teamLeader --队长
         */
        public void setTeamLeader(HttpUserModel teamLeader) {
            this.teamLeader = teamLeader;
        }

        /**
         * 获取 -管理员
         */
        public List<HttpUserModel> getTeamAdmins() {
            // Returns the stored list itself, not a copy, so changes made through it alter this
            // object.
            return teamAdmins;
        }

        /**
         * 设置 -管理员
         *
         * @param teamAdmins --管理员
         */
        public void setTeamAdmins(List<HttpUserModel> teamAdmins) {
            this.teamAdmins = teamAdmins;
        }

        /**
         * 获取 -团队成员
         */
        public List<HttpUserModel> getTeamMembers() {
            return teamMembers;
        }

        /**
         * 设置 -团队成员
         *
         * @param teamMembers --团队成员
         */
        public void setTeamMembers(List<HttpUserModel> teamMembers) {
            this.teamMembers = teamMembers;
        }
    }

    //获取团队成员列表data
    private TeamGetMembersResultData result;

    /**
     * The nested class is static, so a data object can be created without an enclosing
     * TeamGetMembersResult instance.
     */
    public TeamGetMembersResultData getResult() {
        return result;
    }

    public void setResult(TeamGetMembersResultData result) {
        this.result = result;
    }
}
