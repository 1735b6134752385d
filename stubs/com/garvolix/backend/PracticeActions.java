// Part of the stand-in for the app's school server (see BackendServer): practice experiences.
package com.garvolix.backend;

import java.util.Map;

public class PracticeActions {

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
                row = request.store().find("experiences", "experienceID", id);
                if (row == null) {
                    throw new BackendServer.Failure("实习经历不存在");
                }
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
    }
}
