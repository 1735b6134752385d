// Part of the stand-in for the app's school server (see BackendServer): daily sign-in of a team's
// members (team/sign, the sign lists) and the teacher's to-do: the members who have gone the most
// days in a row without signing or without a practice log. "signs" rows carry the field names of
// the app's SignModel (times as "yyyy-MM-dd HH:mm:ss"); a member keeps one sign a day, the latest.
// Also the phone status that the main screen asks for on start.
package com.garvolix.backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SignActions {

    static void register(final BackendServer server) {
        // 成员签到：时间、经纬度、地址；同一天再签到替换当天的签到
        server.action("team/sign", request -> {
            Map<String, Object> me = UserActions.current(request);
            String teamID = TeamActions.member(request, me);
            String time = request.required("signTimeStamp", "缺少签到时间");
            request.store().table("signs").removeIf(row -> row.get("teamID").equals(teamID)
                    && row.get("userID").equals(me.get("userID")) && day(time).equals(day((String) row.get("signTime"))));
            Map<String, Object> sign = new LinkedHashMap<String, Object>();
            sign.put("signTime", time);
            sign.put("signLocation", request.param("signLocation"));
            sign.put("teamID", teamID);
            sign.put("userID", me.get("userID"));
            sign.put("userName", me.get("userName"));
            sign.put("userImgUrl", me.get("userImgUrl"));
            sign.put("longitude", request.param("longitude"));
            sign.put("latitude", request.param("latitude"));
            request.store().table("signs").add(sign);
            return null;
        });

        // 团队在一段时间内的签到，可限定成员（逗号分隔），分页
        server.action("team/getSignList2", request -> {
            UserActions.current(request);
            String teamID = (String) TeamActions.team(request).get("teamID");
            String userIDs = request.param("userIDs");
            List<String> users = userIDs == null || userIDs.isEmpty() ? null : Arrays.asList(userIDs.split(","));
            String from = request.param("signTimeStamp");
            String to = request.param("endTimeStamp");
            List<Map<String, Object>> signs = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> sign : request.store().table("signs")) {
                String time = (String) sign.get("signTime");
                if (sign.get("teamID").equals(teamID) && (users == null || users.contains(sign.get("userID")))
                        && (from == null || from.isEmpty() || time.compareTo(from) >= 0)
                        && (to == null || to.isEmpty() || time.compareTo(to) <= 0)) {
                    signs.add(sign);
                }
            }
            return UserFindActions.page(request, signs, 10);
        });

        // 一个成员在签到时间所在月份的签到
        server.action("team/getUserSign", request -> {
            UserActions.current(request);
            String teamID = (String) TeamActions.team(request).get("teamID");
            String userID = request.required("userID", "缺少用户");
            String month = request.required("signTimeStamp", "缺少签到时间").substring(0, 7);
            List<Map<String, Object>> signs = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> sign : request.store().table("signs")) {
                if (sign.get("teamID").equals(teamID) && sign.get("userID").equals(userID)
                        && ((String) sign.get("signTime")).startsWith(month)) {
                    signs.add(sign);
                }
            }
            return signs;
        });

        // 待办：连续多天没有签到、没有写日志的成员，天数多的在前
        server.action("team/manyTimesNoSigned", request -> missing(request, "signs", "continuityNoSignedResultTimes"));
        server.action("team/manyTimesNoWriteLog", request -> missing(request, "practiceLogs", "continuityNoWriteLogTimes"));

        // 有手机号的账号（手机号登录、注册或绑定过）即已验证
        // 手机号已验证：有手机号，且没有标为未验证或已用验证码验证过（统计类型7）
        server.action("user/phoneStatus", request -> {
            Map<String, Object> user = UserActions.current(request);
            Object phone = user.get("userPhone");
            boolean verified = !Boolean.FALSE.equals(user.get("phoneVerified"));
            for (Map<String, Object> row : request.store().table("statistics")) {
                verified |= user.get("userID").equals(row.get("userID")) && "7".equals(row.get("type"));
            }
            Map<String, Object> status = new LinkedHashMap<String, Object>();
            status.put("verify", phone != null && !String.valueOf(phone).isEmpty() && verified);
            return status;
        });
    }

    /**
     * The team's members (not its leader or admins) with the days in a row, up to today, on which
     * they have no row in the table (a sign, or a log covering that day; summaries aside), counted
     * from the team's creation; members with none missing are left out.
     */
    private static List<Map<String, Object>> missing(Request request, String table, String countField) {
        Map<String, Object> team = TeamActions.team(request);
        TeamActions.manager(request, team, false);
        Calendar today = day(System.currentTimeMillis());
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> member : TeamData.members(request.store(), (String) team.get("teamID"))) {
            if (!TeamData.MEMBER.equals(member.get("role"))) {
                continue;
            }
            // 从建团那天或最后一次记录的后一天算起
            Calendar from = day(Long.parseLong(String.valueOf(team.get("createOn"))));
            for (Map<String, Object> row : request.store().table(table)) {
                if (row.get("teamID").equals(team.get("teamID")) && row.get("userID").equals(member.get("userID"))
                        && !Integer.valueOf(3).equals(row.get("logType"))) {
                    Object time = row.containsKey("signTime") ? row.get("signTime")
                            : row.get("logEndTime") != null ? row.get("logEndTime") : row.get("logBeginTime");
                    Calendar next = day(String.valueOf(time));
                    next.add(Calendar.DATE, 1);
                    from = next.after(from) ? next : from;
                }
            }
            int days = 0;
            for (; !from.after(today); from.add(Calendar.DATE, 1)) {
                days++;
            }
            if (days > 0) {
                Map<String, Object> user = request.store().find("users", "userID", member.get("userID"));
                Map<String, Object> wait = new LinkedHashMap<String, Object>();
                for (String field : new String[] {"userID", "userName", "userImgUrl", "userPhone", "imUserName",
                        "className", "majorName"}) {
                    wait.put(field, user.get(field));
                }
                wait.put(countField, days);
                int at = 0;
                while (at < result.size() && (Integer) result.get(at).get(countField) >= days) {
                    at++;
                }
                result.add(at, wait);
            }
        }
        return result;
    }

    /** the day (at midnight) of a time in milliseconds */
    private static Calendar day(long millis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    /** the day of a "yyyy-MM-dd..." time */
    private static Calendar day(String time) {
        try {
            return day(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(time.substring(0, 10)).getTime());
        } catch (ParseException e) {
            throw new BackendServer.Failure("时间格式不对");
        }
    }
}
