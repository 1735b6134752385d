// Part of the stand-in for the app's school server (see BackendServer): the schools that the outer
// address lists (collegeUrl/*). Each school's url is this server's own /tsh/app/ address.
package com.garvolix.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class SchoolActions {

    static void register(final BackendServer server) {
        // 学校（role：功能开关的位；provinceId：应用自带地区表里省的recordid）
        school(server.store(), "10001", "示例师范大学", "北京", "1", 63);
        school(server.store(), "10002", "示例理工大学", "上海", "827", 63);
        school(server.store(), "10003", "示例职业技术学院", "广东", "2042", 1);

        // 按名称查找学校
        server.action("collegeUrl/search2", request -> {
            String name = request.param("collegeName");
            return schools(server, row -> name == null || ((String) row.get("collegeName")).contains(name));
        });

        // 一个省的学校，以CollegeModel的字段给出
        server.action("college/listbyparams", request -> {
            List<Map<String, Object>> colleges = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> row : schools(server, row -> row.get("provinceId").equals(request.param("provinceId")))) {
                Map<String, Object> college = new LinkedHashMap<String, Object>();
                college.put("id", Long.valueOf((String) row.get("collegeCode")));
                college.put("provinceId", row.get("provinceId"));
                college.put("province", row.get("province"));
                college.put("college", row.get("collegeName"));
                colleges.add(college);
            }
            return colleges;
        });
    }

    /** the schools that match, each leading to this server */
    static List<Map<String, Object>> schools(BackendServer server, Predicate<Map<String, Object>> filter) {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : server.store().table("schools")) {
            if (filter.test(row)) {
                found.add(withUrl(server, row));
            }
        }
        return found;
    }

    private static void school(Store store, String code, String name, String province, String provinceId, int role) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("collegeCode", code);
        row.put("collegeName", name);
        row.put("province", province);
        row.put("provinceId", provinceId);
        row.put("role", role);
        store.table("schools").add(row);
    }

    /** the school as the app's SchoolHttpModel: its server address is this server */
    public static Map<String, Object> withUrl(BackendServer server, Map<String, Object> row) {
        Map<String, Object> school = new LinkedHashMap<String, Object>(row);
        school.put("url", server.url() + "/tsh/app/");
        return school;
    }
}
