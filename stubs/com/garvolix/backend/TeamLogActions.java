// Part of the stand-in for the app's school server (see BackendServer): practice logs and
// summaries (team/*PracticeLog*, team/comment*). "practiceLogs" rows carry the field names of the
// app's TeamLogModel; a summary is a log of type 3. Lists are filtered by the members, types and
// dates the app sends, newest first. The team's leader or admins comment and score; on a summary
// a company teacher (user type 3) comments on their own side.
package com.garvolix.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class TeamLogActions {

    static void register(final BackendServer server) {
        server.action("team/addPracticeLog", request -> {
            Map<String, Object> me = UserActions.current(request);
            String teamID = TeamActions.member(request, me);
            Map<String, Object> log = request.store().insert("practiceLogs", "logUUID");
            log.put("teamID", teamID);
            log.put("userID", me.get("userID"));
            log.put("userName", me.get("userName"));
            log.put("userImageUrl", me.get("userImgUrl"));
            log.put("logTitle", request.required("logTitle", "请输入标题"));
            log.put("logContent", request.required("logContent", "请输入内容"));
            log.put("logBeginTime", request.param("logBeginTime"));
            log.put("logEndTime", request.param("logEndTime"));
            log.put("logType", Integer.parseInt(request.required("logType", "请选择日志类型")));
            return log;
        });

        // 只有作者可以修改
        server.action("team/updatePracticeLog", request -> {
            Map<String, Object> log = log(request);
            if (!log.get("userID").equals(UserActions.current(request).get("userID"))) {
                throw new BackendServer.Failure("只能修改自己的日志");
            }
            log.put("logTitle", request.required("logTitle", "请输入标题"));
            log.put("logContent", request.required("logContent", "请输入内容"));
            return log;
        });

        // 作者或团队负责人、管理员可以删除
        server.action("team/delPracticeLog", request -> {
            Map<String, Object> log = log(request);
            if (!log.get("userID").equals(UserActions.current(request).get("userID"))) {
                TeamActions.manager(request, request.store().find("teams", "teamID", log.get("teamID")), false);
            }
            request.store().table("practiceLogs").remove(log);
            return log;
        });

        // 按成员、类型、日期筛选
        server.action("team/getPracticeLog2", request -> {
            UserActions.current(request);
            String teamID = (String) TeamActions.team(request).get("teamID");
            List<String> userIDs = list(request.param("userIDs"));
            List<String> types = list(request.param("logType"));
            String from = request.param("logBeginTime");
            String to = request.param("logEndTime");
            List<Map<String, Object>> logs = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> log : request.store().table("practiceLogs")) {
                String time = String.valueOf(log.get("logBeginTime"));
                if (log.get("teamID").equals(teamID)
                        && (userIDs.isEmpty() || userIDs.contains(log.get("userID")))
                        && (types.isEmpty() || types.contains(String.valueOf(log.get("logType"))))
                        && (from == null || from.isEmpty() || time.compareTo(from) >= 0)
                        && (to == null || to.isEmpty() || time.compareTo(to) <= 0)) {
                    logs.add(0, log);
                }
            }
            return UserFindActions.page(request, logs, 10);
        });

        server.action("team/commentPracticeLog", request -> comment(request, false));
        server.action("team/commentSummarize", request -> comment(request, true));
    }

    private static Map<String, Object> log(Request request) {
        return request.store().find("practiceLogs", "logUUID", request.param("logUUID"), "日志不存在");
    }

    /** the log with the asking teacher's comment and score (a summary keeps a company teacher's apart) */
    private static Map<String, Object> comment(Request request, boolean summary) {
        Map<String, Object> me = UserActions.current(request);
        Map<String, Object> log = log(request);
        TeamActions.manager(request, request.store().find("teams", "teamID", log.get("teamID")), false);
        boolean company = summary && "3".equals(String.valueOf(me.get("userType")));
        log.put(company ? "companyTeacherComment" : "logComment", request.required("logComment", "请输入点评内容"));
        log.put(company ? "companyTeacherScore" : "score", Integer.parseInt(request.required("score", "请输入分数")));
        log.put(company ? "companyTeacherCommentTime" : "commentTime", System.currentTimeMillis());
        log.put(company ? "companyTeacherUserID" : "teacherUUID", me.get("userID"));
        log.put(company ? "companyTeacherName" : "teacherName", me.get("userName"));
        log.put(company ? "companyTeacherImgUrl" : "teacherImgUrl", me.get("userImgUrl"));
        return log;
    }

    private static List<String> list(String commaSeparated) {
        return commaSeparated == null || commaSeparated.isEmpty() ? new ArrayList<String>()
                : Arrays.asList(commaSeparated.split(","));
    }
}
