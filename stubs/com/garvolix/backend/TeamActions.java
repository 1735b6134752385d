// Part of the stand-in for the app's school server (see BackendServer): managing a practice team
// (team/*): creating it, its details, members and their roles, its settings and logo, dissolving it, the
// school's colleges, majors and classes to file it under, and the leader's answer to join
// requests (the "teamApplies" rows that team/apply leaves). Leaders and admins manage a team; only
// the leader hands it over or dissolves it. Notices and files (TeamNoticeActions) and practice
// logs and summaries (TeamLogActions) are registered from here too.
package com.garvolix.backend;

import com.garvolix.practice.network.http.base.MessageType;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TeamActions {

    /** TeamMemberType.PositionType codes (any other one makes a plain member) */
    private static final String DELETE = "-1", ADMIN = "2", LEADER = "9";
    private static final String[] TEAM_TEXT = {"teamName", "teamDescription", "teamNotice", "teamLocation",
            "teamType", "teamApplyType", "longitude", "latitude", "secondaryCollegeCode", "secondaryCollegeName",
            "majorCode", "majorName", "classCode", "className"};

    static void register(final BackendServer server) {
        // 种子：每个学校的二级学院、专业、班级
        Store store = server.store();
        for (Map<String, Object> school : store.table("schools")) {
            String code = (String) school.get("collegeCode");
            String software = organization(store, organization(store, code, "计算机学院"), "软件工程");
            organization(store, software, "软件1班");
            organization(store, software, "软件2班");
            organization(store, organization(store, organization(store, code, "经济管理学院"), "市场营销"), "营销1班");
        }

        server.action("team/getDetails", request -> {
            Map<String, Object> me = UserActions.current(request);
            return TeamData.forUser(request.store(), team(request), (String) me.get("userID"));
        });

        // 成员：负责人、管理员、普通成员
        server.action("team/getMembers", request -> {
            UserActions.current(request);
            String teamID = (String) team(request).get("teamID");
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            result.put("teamLeader", users(request.store(), teamID, TeamData.LEADER).get(0));
            result.put("teamAdmins", users(request.store(), teamID, TeamData.ADMIN));
            result.put("teamMembers", users(request.store(), teamID, TeamData.MEMBER));
            return result;
        });

        // 移除成员(-1)、设为普通成员(1)或管理员(2)、转让负责人(9)；成员自己可以退出
        server.action("team/updateMembers", request -> {
            Map<String, Object> me = UserActions.current(request);
            Map<String, Object> team = team(request);
            String teamID = (String) team.get("teamID");
            JsonElement members = request.json().get("teamMembers");
            if (members == null || !members.isJsonArray()) {
                throw new BackendServer.Failure("请选择成员");
            }
            for (JsonElement element : members.getAsJsonArray()) {
                String userID = element.getAsJsonObject().get("userID").getAsString();
                String position = element.getAsJsonObject().get("postionType").getAsString();
                Map<String, Object> row = TeamData.membership(request.store(), teamID, userID);
                if (row == null) {
                    throw new BackendServer.Failure("该用户不是团队成员");
                }
                if (!(DELETE.equals(position) && userID.equals(me.get("userID")))) {
                    manager(request, team, LEADER.equals(position));
                }
                if (TeamData.LEADER.equals(row.get("role"))) {
                    throw new BackendServer.Failure("不能修改团队负责人");
                }
                if (DELETE.equals(position)) {
                    request.store().table("teamMembers").remove(row);
                } else if (LEADER.equals(position)) {
                    TeamData.membership(request.store(), teamID, (String) me.get("userID")).put("role", TeamData.ADMIN);
                    row.put("role", TeamData.LEADER);
                    Map<String, Object> leader = request.store().find("users", "userID", userID);
                    team.put("teamLeaderName", leader.get("userName"));
                    team.put("teamLeaderImgUrl", leader.get("userImgUrl"));
                } else {
                    row.put("role", ADMIN.equals(position) ? TeamData.ADMIN : TeamData.MEMBER);
                }
            }
            team.put("teamMemberCount", String.valueOf(TeamData.members(request.store(), teamID).size()));
            return new BackendServer.Reply(null, "操作成功");
        });

        // 把用户直接拉进团队
        server.action("team/pullInTeam", request -> {
            UserActions.current(request);
            Map<String, Object> team = manager(request, team(request), false);
            join(request.store(), team, request.param("userID"));
            return new BackendServer.Reply(null, "拉人成功");
        });

        // 修改团队信息：只改传来的字段；logo以base64传来，存为文件。没有团队ID时由当前用户新建团队
        server.action("team/update", request -> {
            Map<String, Object> me = UserActions.current(request);
            String teamID = request.param("teamID");
            Map<String, Object> team = teamID == null || teamID.isEmpty()
                    ? TeamData.team(request.store(), request.required("teamName", "请输入团队名称"), me)
                    : manager(request, team(request), false);
            for (String field : TEAM_TEXT) {
                if (request.param(field) != null) {
                    team.put(field, request.param(field));
                }
            }
            String image = request.param("teamImgBase64");
            if (image != null && !image.isEmpty()) {
                String name = request.store().newId() + ".jpg";
                request.store().putFile(name, Base64.getMimeDecoder().decode(image));
                team.put("teamLogoUrl", server.url() + "/files/" + name);
            }
            return TeamData.forUser(request.store(), team, (String) me.get("userID"));
        });

        // 解散团队：只有负责人可以
        server.action("team/dissolve", request -> {
            UserActions.current(request);
            Map<String, Object> team = manager(request, team(request), true);
            request.store().table("teams").remove(team);
            request.store().table("teamMembers").removeAll(TeamData.members(request.store(), (String) team.get("teamID")));
            return new BackendServer.Reply(null, "团队已解散");
        });

        // 学校的二级学院；某一级下的专业或班级
        server.action("team/findSecondaryCollegeList", request -> {
            Map<String, Object> school = request.store().find("schools", "collegeName", request.param("collegeName"));
            return children(request.store(), school == null ? null : school.get("collegeCode"));
        });
        server.action("team/findNextOrganizationList", request -> children(request.store(), request.param("parentCode")));

        // 意见反馈（如找不到专业）
        server.action("user/sendLog", request -> {
            Map<String, Object> me = UserActions.current(request);
            Map<String, Object> log = request.store().insert("feedbacks", "feedbackID");
            log.put("userID", me.get("userID"));
            log.put("logJsonContent", request.required("logJsonContent", "请输入反馈内容"));
            log.put("logType", request.param("logType"));
            return null;
        });

        // 负责人或管理员同意入队申请；申请人列表
        server.action("team/allow", request -> {
            Map<String, Object> me = UserActions.current(request);
            Map<String, Object> team = manager(request, team(request), false);
            Map<String, Object> apply = null;
            for (Map<String, Object> row : request.store().table("teamApplies")) {
                if (row.get("teamID").equals(team.get("teamID")) && row.get("userID").equals(request.param("userID"))) {
                    apply = row;
                }
            }
            if (apply == null) {
                throw new BackendServer.Failure("没有该入队申请");
            }
            request.store().table("teamApplies").remove(apply);
            join(request.store(), team, request.param("userID"));
            MessageActions.notice(request.store(), me, MessageActions.user(request.store(), request.param("userID")),
                    MessageType.NOTICE_TEAM, team, "你已加入" + team.get("teamName"));
            return new BackendServer.Reply(null, "已同意加入团队");
        });
        server.action("team/applylist", request -> {
            UserActions.current(request);
            Map<String, Object> team = manager(request, team(request), false);
            List<Object> users = new ArrayList<Object>();
            for (Map<String, Object> row : request.store().table("teamApplies")) {
                if (row.get("teamID").equals(team.get("teamID"))) {
                    users.add(UserActions.visible(request.store().find("users", "userID", row.get("userID"))));
                }
            }
            return users;
        });

        TeamNoticeActions.register(server);
        TeamLogActions.register(server);
    }

    /** the team the request names, or a refusal */
    public static Map<String, Object> team(Request request) {
        return request.store().find("teams", "teamID", request.param("teamID"), "团队不存在");
    }

    /** the ID of the team the request names, when the user is in it; else a refusal */
    public static String member(Request request, Map<String, Object> user) {
        String teamID = (String) team(request).get("teamID");
        if (TeamData.role(request.store(), teamID, (String) user.get("userID")) == null) {
            throw new BackendServer.Failure("你不是该团队成员");
        }
        return teamID;
    }

    /** the team, when the asking user leads it (or, unless leaderOnly, manages it); else a refusal */
    public static Map<String, Object> manager(Request request, Map<String, Object> team, boolean leaderOnly) {
        String role = TeamData.role(request.store(), (String) team.get("teamID"),
                (String) UserActions.current(request).get("userID"));
        if (!TeamData.LEADER.equals(role) && (leaderOnly || !TeamData.ADMIN.equals(role))) {
            throw new BackendServer.Failure(leaderOnly ? "只有团队负责人可以操作" : "只有团队负责人或管理员可以操作");
        }
        return team;
    }

    private static void join(Store store, Map<String, Object> team, String userID) {
        Map<String, Object> user = MessageActions.user(store, userID);
        if (TeamData.role(store, (String) team.get("teamID"), userID) != null) {
            throw new BackendServer.Failure("该用户已是团队成员");
        }
        TeamData.addMember(store, team, user, TeamData.MEMBER);
    }

    /** the team's users in a role, as others see them */
    private static List<Map<String, Object>> users(Store store, String teamID, String role) {
        List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : TeamData.members(store, teamID)) {
            if (role.equals(row.get("role"))) {
                users.add(UserActions.visible(store.find("users", "userID", row.get("userID"))));
            }
        }
        return users;
    }

    /** a college, major or class under the parent code; returns its code */
    private static String organization(Store store, String parentCode, String name) {
        Map<String, Object> row = store.insert("organizations", "organizationCode");
        row.put("organizationName", name);
        row.put("parentCode", parentCode);
        return (String) row.get("organizationCode");
    }

    private static List<Map<String, Object>> children(Store store, Object parentCode) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : store.table("organizations")) {
            if (parentCode != null && parentCode.equals(row.get("parentCode"))) {
                rows.add(row);
            }
        }
        return rows;
    }
}
