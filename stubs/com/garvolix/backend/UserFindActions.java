// Part of the stand-in for the app's school server (see BackendServer): finding users (user/find),
// by a keyword in the name or phone, everyone else without one. Also the paging shape
// ({content, totalPages, ...}) of the app's BaseHttpResultData, for any list that pages.
package com.garvolix.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UserFindActions {

    static void register(BackendServer server) {
        // 找人：关键字匹配姓名或手机号，不含自己
        server.action("user/find", request -> {
            Map<String, Object> me = UserActions.current(request);
            return page(request, others(request, me, request.param("keyword")), 10);
        });
    }

    /** the other users whose name or phone holds the keyword (all of them for an empty one), as others see them */
    public static List<Map<String, Object>> others(Request request, Map<String, Object> me, String keyword) {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> user : request.store().table("users")) {
            if (user != me && (keyword == null || contains(user.get("userName"), keyword)
                    || contains(user.get("userPhone"), keyword))) {
                found.add(UserActions.visible(user));
            }
        }
        return found;
    }

    private static boolean contains(Object value, String keyword) {
        return value != null && String.valueOf(value).contains(keyword);
    }

    /** one page of the rows (page, or "number", and size from the request; page 1 and defaultSize without them) */
    public static Map<String, Object> page(Request request, List<? extends Object> rows, int defaultSize) {
        String number = request.param("page") == null ? request.param("number") : request.param("page");
        int page = number == null ? 1 : Integer.parseInt(number);
        int size = request.param("size") == null || request.param("size").isEmpty()
                ? defaultSize : Integer.parseInt(request.param("size"));
        int from = Math.min((page - 1) * size, rows.size());
        int to = Math.min(from + size, rows.size());
        int totalPages = (rows.size() + size - 1) / size;
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("content", new ArrayList<Object>(rows.subList(from, to)));
        result.put("totalPages", totalPages);
        result.put("totalElements", rows.size());
        result.put("numberOfElements", to - from);
        result.put("first", page == 1);
        result.put("last", page >= totalPages);
        return result;
    }
}
