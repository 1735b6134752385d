// Part of the stand-in for the app's school server (see BackendServer): practice experiences and
// practice applications. "experiences" rows carry PracticeExperienceModel's fields; "applications"
// rows carry PracticeApplyModel's, the application itself under "oppotunity". A student sees his
// own applications, a teacher those of the students in the teams he leads or manages.
package com.garvolix.backend;

import com.google.gson.JsonElement;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PracticeActions {

    /** 申请状态：待审核；审核后为审核的结果 */
    public static final int AUDITING = 0;

    private static final String[] APPLICATION_TEXT = {"companyName", "companyLocation", "companyAddress", "website",
            "job", "jobDescription", "salary", "interview", "reason", "contact", "contactPhone", "serialNumber",
            "mentor", "mentorPhone"};
    private static final String[] EXPERIENCE_TEXT = {"userID", "organizationCode", "positionName", "practiceContent",
            "companyName", "companyAddress", "contacts", "contactPhone", "master"};

    static void register(BackendServer server) {
        // 新增（experienceID为空）或修改实习经历，返回保存后的经历
        server.action("practice/updateExperience", request -> {
            String id = request.param("experienceID");
            Long beginDate = Long.valueOf(request.required("beginDate", "请选择开始时间"));
            Long endDate = Long.valueOf(request.required("endDate", "请选择结束时间"));
            Map<String, Object> row;
            if (id == null || id.isEmpty()) {
                request.required("userID", "缺少用户");
                row = request.store().insert("experiences", "experienceID");
            } else {
                row = request.store().find("experiences", "experienceID", id, "实习经历不存在");
            }
            for (String field : EXPERIENCE_TEXT) {
                if (request.param(field) != null) {
                    row.put(field, request.param(field));
                }
            }
            row.put("beginDate", beginDate);
            row.put("endDate", endDate);
            return row;
        });

        // 某人的实习经历，新的在前
        server.action("practice/findExperience", request -> {
            List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> row : request.store().table("experiences")) {
                if (row.get("userID").equals(request.param("userID"))) {
                    found.add(0, row);
                }
            }
            return UserFindActions.page(request, found, 10);
        });
        server.action("practice/deleteExperience", request -> {
            Map<String, Object> row = request.store().find("experiences", "experienceID", request.param("experienceID"), "实习经历不存在");
            request.store().table("experiences").remove(row);
            return row;
        });

        // 学生提交实习申请
        server.action("practice/application", request -> {
            Map<String, Object> student = UserActions.current(request);
            Map<String, Object> oppotunity = new LinkedHashMap<String, Object>();
            for (String field : APPLICATION_TEXT) {
                oppotunity.put(field, request.param(field));
            }
            oppotunity.put("practiceType", Integer.valueOf(request.param("practiceType")));
            oppotunity.put("startTime", date(request.required("startTime", "请选择实习开始时间")));
            oppotunity.put("endTime", date(request.required("endTime", "请选择实习结束时间")));
            Map<String, Object> row = request.store().insert("applications", "uuid");
            row.put("createTime", System.currentTimeMillis());
            row.put("flowStatus", AUDITING);
            row.put("studentID", student.get("userID"));
            row.put("teamID", request.param("teamID"));
            row.put("studentName", student.get("userName"));
            row.put("userImgUrl", student.get("userImgUrl"));
            row.put("oppotunity", oppotunity);
            return row;
        });
        // 申请列表：status 0 全部，2 待审核，1 已审核；学生按 studentIds，老师按所带的学生
        server.action("practice/application/list", request -> {
            Map<String, Object> me = UserActions.current(request);
            List<String> studentIDs = new ArrayList<String>();
            JsonElement ids = request.json().get("studentIds");
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement id : ids.getAsJsonArray()) {
                    studentIDs.add(id.getAsString());
                }
            } else {
                String teamID = request.param("teamId");
                for (Map<String, Object> student : PostActions.students(request.store(), (String) me.get("userID"))) {
                    if (teamID == null || TeamData.role(request.store(), teamID, (String) student.get("userID")) != null) {
                        studentIDs.add((String) student.get("userID"));
                    }
                }
            }
            int status = Integer.parseInt(request.param("status"));
            List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> row : request.store().table("applications")) {
                boolean auditing = row.get("flowStatus").equals(AUDITING);
                if (studentIDs.contains(row.get("studentID")) && (status == 0 || auditing == (status == 2))) {
                    found.add(row);
                }
            }
            Collections.reverse(found);
            Map<String, Object> page = UserFindActions.page(request, found, 10);
            page.put("list", page.remove("content"));
            return page;
        });
        // 老师审核申请
        server.action("practice/application/approve", request -> {
            UserActions.current(request);
            Map<String, Object> row = request.store().find("applications", "uuid", request.param("flowid"), "申请不存在");
            row.put("flowStatus", Integer.valueOf(request.required("flag", "缺少审核结果")));
            return row;
        });
    }

    /** a "yyyy-MM-dd" date as the milliseconds the app's models hold */
    private static long date(String text) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd").parse(text).getTime();
    }
}
