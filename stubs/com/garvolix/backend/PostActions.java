// Part of the stand-in for the app's school server (see BackendServer): practice posts (the /gxy
// actions). "organs" rows carry PracticeOrgan's fields: the units the school knows, found by name.
// "postRecords" rows carry PracticePostRecord's fields, one per post a student has held; the
// student's newest row is the current post. A teacher sees the students of the teams he leads or
// manages, each with the audit state of the current post.
package com.garvolix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PostActions {

    /** 审核状态：未申请（还没有岗位）、待审核、已审核 */
    public static final int UNAPPLIED = -1;
    public static final int WAITING = 1;
    public static final int APPROVED = 2;

    /** the unit's fields that a post copies from it */
    private static final String[] ORGAN_FIELDS = {"organName", "organCodeTypeId", "organCodeTypeName", "organCode",
            "organLocationId", "organLocationName", "organLocationPath", "organAddress", "zipcode", "url", "organNo",
            "classifyId", "classifyName", "scaleId", "scaleName", "industryId", "industryName", "linkmanId",
            "linkmanName", "linkmanDuty", "linkmanMobile", "linkmanTel", "linkmanEmail", "linkmanQQ", "comefromFlag",
            "practiceBaseFlag", "organRemark", "practiceOrganUUID"};
    /** what the app sends beside the record's own fields */
    private static final List<String> NOT_COPIED = Arrays.asList("key", "appName", "uuid",
            "actualEndTime", "changeReason");

    static void register(BackendServer server) {
        // 学校已有的实习单位
        Map<String, Object> organ = server.store().insert("organs", "uuid");
        organ.put("organName", "示例科技有限公司");
        organ.put("organCodeTypeId", "1");
        organ.put("organCodeTypeName", "统一社会信用代码");
        organ.put("organCode", "91310000MA1K000001");
        organ.put("organLocationName", "上海市-浦东新区");
        organ.put("organAddress", "张江路100号");
        organ.put("zipcode", "201203");
        organ.put("classifyName", "民营企业");
        organ.put("scaleName", "100-499人");
        organ.put("industryName", "计算机/互联网");
        organ.put("linkmanName", "赵经理");
        organ.put("linkmanMobile", "13900000009");
        organ.put("comefromFlag", 1);
        organ.put("practiceBaseFlag", 1);

        // 按名称找单位
        server.action("/practiceOrganM/searchByName", request -> {
            String name = request.param("organName");
            List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> row : request.store().table("organs")) {
                if (name == null || ((String) row.get("organName")).contains(name)) {
                    found.add(row);
                }
            }
            return found;
        });

        // 当前岗位（没有时为空）
        server.action("/practicePostRecordM/readLast", request ->
                current(request.store(), (String) UserActions.current(request).get("userID")));
        server.action("/practicePostRecordM/read", request -> record(request, request.param("uuid")));
        // 学生的全部岗位，新的在前
        server.action("/practicePostRecordM/loadByStudentUuid", request -> {
            UserActions.current(request);
            List<Map<String, Object>> records = records(request.store(), request.param("studentUuid"));
            Collections.reverse(records);
            return records;
        });

        // 新岗位从单位开始：选中的单位或自己填写的单位
        server.action("/practicePostRecordM/createOrgan", request -> {
            Map<String, Object> row = newRecord(request.store(), UserActions.current(request));
            fromOrgan(request, row);
            return copy(request, row);
        });
        // 完善岗位的各部分
        for (String part : new String[] {"updateOrgan", "updateLinkman", "updatePost", "updateInstructor", "updateSalary"}) {
            server.action("/practicePostRecordM/" + part, request -> copy(request, own(request)));
        }
        // 换单位：新岗位从新单位开始；换岗：新岗位留在原单位
        server.action("/practicePostRecordM/changeOrgan", request -> {
            Map<String, Object> row = newRecord(request.store(), UserActions.current(request));
            end(request, own(request), row, 2);
            fromOrgan(request, row);
            return copy(request, row);
        });
        server.action("/practicePostRecordM/changePost", request -> {
            Map<String, Object> pre = own(request);
            Map<String, Object> row = newRecord(request.store(), UserActions.current(request));
            for (String field : ORGAN_FIELDS) {
                row.put(field, pre.get(field));
            }
            end(request, pre, row, 1);
            return copy(request, row);
        });

        // 老师：所带学生的岗位状态
        server.action("/practicePostRecordM/searchStudentPracticeStatus", request -> {
            Map<String, Object> teacher = UserActions.current(request);
            int status = Integer.parseInt(request.required("postAuditStatus", "缺少审核状态"));
            List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> student : students(request.store(), (String) teacher.get("userID"))) {
                Map<String, Object> approve = approve(request.store(), student);
                if (approve.get("postAuditStatus").equals(status)) {
                    found.add(approve);
                }
            }
            return UserFindActions.page(request, found, 10);
        });
        // 老师审核学生的岗位
        server.action("/practicePostRecordM/updatePostAuditStatus", request -> {
            UserActions.current(request);
            Map<String, Object> row = record(request, request.param("practicePostUuid"));
            row.put("auditStatus", Integer.valueOf(request.required("status", "缺少审核状态")));
            return approve(request.store(), request.store().find("users", "userID", row.get("studentUUID")));
        });

        // 用户做过的实习岗位，以PostModel的字段给出
        server.action("internshipPositions/positions", request -> {
            UserActions.current(request);
            List<Map<String, Object>> positions = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> row : request.store().table("postRecords")) {
                if (row.get("studentUUID").equals(request.param("userID"))) {
                    positions.add(position(row));
                }
            }
            return positions;
        });
        server.action("internshipPositions/positionsDetails", request -> {
            UserActions.current(request);
            return position(request.store().find("postRecords", "uuid", request.param("oppotunityID"), "没有该岗位"));
        });
    }

    /** a post record as the app's PostModel */
    private static Map<String, Object> position(Map<String, Object> row) {
        Map<String, Object> position = new LinkedHashMap<String, Object>();
        position.put("oppotunityID", row.get("uuid"));
        position.put("companyName", row.get("organName"));
        position.put("companyLocation", row.get("organLocationName"));
        position.put("companyAddress", row.get("organAddress"));
        position.put("contact", row.get("linkmanName"));
        position.put("contactPhone", row.get("linkmanMobile"));
        position.put("job", row.get("postName"));
        position.put("mentor", row.get("instructorName"));
        position.put("mentorPhone", row.get("instructorMobile"));
        position.put("salary", row.get("salary") == null ? null : String.valueOf(row.get("salary")));
        position.put("practiceType", row.get("classifyName"));
        return position;
    }

    /** the student's posts, oldest first */
    private static List<Map<String, Object>> records(Store store, String studentID) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : store.table("postRecords")) {
            if (row.get("studentUUID").equals(studentID)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static Map<String, Object> current(Store store, String studentID) {
        List<Map<String, Object>> rows = records(store, studentID);
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    private static Map<String, Object> record(Request request, String uuid) {
        UserActions.current(request);
        return request.store().find("postRecords", "uuid", uuid, "岗位不存在");
    }

    /** the asking student's post named by uuid */
    private static Map<String, Object> own(Request request) {
        Map<String, Object> row = record(request, request.param("uuid"));
        if (!row.get("studentUUID").equals(UserActions.current(request).get("userID"))) {
            throw new BackendServer.Failure("只能修改自己的岗位");
        }
        return row;
    }

    private static Map<String, Object> newRecord(Store store, Map<String, Object> student) {
        Map<String, Object> row = store.insert("postRecords", "uuid");
        row.put("studentUUID", student.get("userID"));
        row.put("studentName", student.get("userName"));
        row.put("studentPhone", student.get("userPhone"));
        row.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        row.put("auditStatus", 0);
        row.put("currentFlag", 1);
        return row;
    }

    /** the chosen unit's fields, when the request names a unit the school knows */
    private static void fromOrgan(Request request, Map<String, Object> row) {
        Map<String, Object> organ = request.store().find("organs", "uuid", request.param("practiceOrganUUID"));
        if (organ != null) {
            for (String field : ORGAN_FIELDS) {
                if (organ.containsKey(field)) {
                    row.put(field, organ.get(field));
                }
            }
            row.put("organRemark", organ.get("remark"));
            row.put("practiceOrganUUID", organ.get("uuid"));
        }
    }

    /** the previous post ends with the request's end time and reason; the new one records the change */
    private static void end(Request request, Map<String, Object> pre, Map<String, Object> row, int changeType) {
        pre.put("actualEndTime", request.param("actualEndTime"));
        pre.put("changeReason", request.param("changeReason"));
        pre.put("currentFlag", 0);
        row.put("postFlag", 2);
        row.put("changeType", changeType);
    }

    /** the request's fields written into the row, as sent */
    private static Map<String, Object> copy(Request request, Map<String, Object> row) {
        for (Map.Entry<String, JsonElement> entry : request.json().entrySet()) {
            if (NOT_COPIED.contains(entry.getKey()) || !entry.getValue().isJsonPrimitive()) {
                continue;
            }
            JsonPrimitive value = entry.getValue().getAsJsonPrimitive();
            row.put(entry.getKey(), value.isNumber() ? value.getAsNumber() : value.isBoolean()
                    ? (Object) value.getAsBoolean() : value.getAsString());
        }
        return row;
    }

    /** the students of the teams that the teacher leads or manages */
    static List<Map<String, Object>> students(Store store, String teacherID) {
        List<Map<String, Object>> students = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> own : store.table("teamMembers")) {
            if (!own.get("userID").equals(teacherID) || TeamData.MEMBER.equals(own.get("role"))) {
                continue;
            }
            for (Map<String, Object> member : TeamData.members(store, (String) own.get("teamID"))) {
                Map<String, Object> user = store.find("users", "userID", member.get("userID"));
                if (TeamData.MEMBER.equals(member.get("role")) && !students.contains(user)) {
                    students.add(user);
                }
            }
        }
        return students;
    }

    /** the student's state as the app's PracticePostApprove */
    private static Map<String, Object> approve(Store store, Map<String, Object> student) {
        Map<String, Object> approve = new LinkedHashMap<String, Object>();
        approve.put("uuid", Long.valueOf((String) student.get("userID")));
        approve.put("studentUUID", student.get("userID"));
        approve.put("studentName", student.get("userName"));
        approve.put("studentPhone", student.get("userPhone"));
        approve.put("imUserName", student.get("imUserName"));
        approve.put("userImgUrl", student.get("userImgUrl"));
        Map<String, Object> post = current(store, (String) student.get("userID"));
        if (post == null) {
            approve.put("postAuditStatus", UNAPPLIED);
        } else {
            approve.put("postAuditStatus", post.get("auditStatus").equals(APPROVED) ? APPROVED : WAITING);
            approve.put("practicePostUUID", post.get("uuid"));
            approve.put("practiceOrganName", post.get("organName"));
            approve.put("postName", post.get("postName"));
            approve.put("postFlag", post.get("postFlag"));
        }
        return approve;
    }
}
