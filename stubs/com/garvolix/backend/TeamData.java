// Part of the stand-in for the app's school server (see BackendServer): the practice teams every
// area shares. "teams" rows carry the field names of the app's TeamChatModel; "teamMembers" rows
// tie a user to a team with a role (leader, admin or member). The per-user flags of a team
// (leader, admin, member) are computed for the user who asks.
package com.garvolix.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TeamData {

    public static final String LEADER = "leader";
    public static final String ADMIN = "admin";
    public static final String MEMBER = "member";

    static void register(final BackendServer server) {
        Store store = server.store();
        // 种子团队：老师带队，两位同学是成员
        Map<String, Object> teacher = store.find("users", "userPhone", UserActions.TEACHER_PHONE);
        Map<String, Object> team = team(store, "示例实习团队", teacher);
        addMember(store, team, store.find("users", "userPhone", UserActions.STUDENT_PHONE), MEMBER);
        addMember(store, team, store.find("users", "userPhone", UserActions.CLASSMATE_PHONE), MEMBER);

        // 用户的团队：创建的、管理的、加入的
        server.action("team/getByUser", request -> {
            Map<String, Object> me = UserActions.current(request);
            String userID = request.param("userID") == null || request.param("userID").isEmpty()
                    ? (String) me.get("userID") : request.param("userID");
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            for (String role : new String[] {LEADER, ADMIN, MEMBER}) {
                List<Map<String, Object>> teams = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> row : request.store().table("teamMembers")) {
                    if (userID.equals(row.get("userID")) && role.equals(row.get("role"))) {
                        teams.add(forUser(request.store(), request.store().find("teams", "teamID", row.get("teamID")), userID));
                    }
                }
                result.put(role.equals(LEADER) ? "teamCreate" : role.equals(ADMIN) ? "teamAdmin" : "teamJoin", teams);
            }
            return result;
        });
    }

    /** a new team led by the user */
    public static Map<String, Object> team(Store store, String name, Map<String, Object> leader) {
        Map<String, Object> team = store.insert("teams", "teamID");
        team.put("teamName", name);
        team.put("teamType", "0");
        team.put("teamApplyType", "0");
        team.put("teamGroupID", "group" + team.get("teamID"));
        team.put("chatMark", 1);
        team.put("teamLeaderName", leader.get("userName"));
        team.put("teamLeaderImgUrl", leader.get("userImgUrl"));
        team.put("createOn", String.valueOf(System.currentTimeMillis()));
        addMember(store, team, leader, LEADER);
        return team;
    }

    public static void addMember(Store store, Map<String, Object> team, Map<String, Object> user, String role) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("teamID", team.get("teamID"));
        row.put("userID", user.get("userID"));
        row.put("role", role);
        store.table("teamMembers").add(row);
        team.put("teamMemberCount", String.valueOf(members(store, (String) team.get("teamID")).size()));
    }

    /** the membership rows of a team */
    public static List<Map<String, Object>> members(Store store, String teamID) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : store.table("teamMembers")) {
            if (row.get("teamID").equals(teamID)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** the user's membership row in the team, or null */
    public static Map<String, Object> membership(Store store, String teamID, String userID) {
        for (Map<String, Object> row : members(store, teamID)) {
            if (row.get("userID").equals(userID)) {
                return row;
            }
        }
        return null;
    }

    /** the user's role in the team, or null */
    public static String role(Store store, String teamID, String userID) {
        Map<String, Object> row = membership(store, teamID, userID);
        return row == null ? null : (String) row.get("role");
    }

    /** a copy of the team with the asking user's flags */
    public static Map<String, Object> forUser(Store store, Map<String, Object> team, String userID) {
        Map<String, Object> copy = new LinkedHashMap<String, Object>(team);
        String role = role(store, (String) team.get("teamID"), userID);
        copy.put("leader", LEADER.equals(role));
        copy.put("admin", ADMIN.equals(role));
        copy.put("member", role != null);
        return copy;
    }
}
