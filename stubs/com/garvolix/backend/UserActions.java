// Part of the stand-in for the app's school server (see BackendServer): the accounts. Users are rows
// of the "users" table with the field names of the app's HttpUserModel; a login issues a key that
// later requests send as "key", and current(request) finds the user behind it.
package com.garvolix.backend;

import com.garvolix.practice.network.http.base.HttpFailCode;
import com.garvolix.practice.utils.Md5Utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class UserActions {

    public static final String PASSWORD = "123456";
    public static final String STUDENT_PHONE = "13800000001";
    public static final String TEACHER_PHONE = "13800000002";
    public static final String CLASSMATE_PHONE = "13800000003";

    static void register(final BackendServer server) {
        // 种子账号：学生、老师、同学（密码都是 PASSWORD）
        user(server.store(), STUDENT_PHONE, "张同学", 1);
        user(server.store(), TEACHER_PHONE, "李老师", 2);
        user(server.store(), CLASSMATE_PHONE, "王同学", 1);

        // 手机号和密码（MD5）登录，发一个新 key
        server.action("user/login2", request -> {
            Map<String, Object> user = request.store().find("users", "userPhone", request.param("phone"));
            if (user == null || !String.valueOf(user.get("password")).equals(request.param("password"))) {
                throw new BackendServer.Failure("020001", "手机号或密码错误");
            }
            user.put("key", request.store().newId() + "-" + System.nanoTime());
            return user;
        });
    }

    /** a new account row; its password is PASSWORD's MD5, as the app sends it */
    public static Map<String, Object> user(Store store, String phone, String name, int userType) {
        Map<String, Object> row = store.insert("users", "userID");
        row.put("userPhone", phone);
        row.put("userName", name);
        row.put("password", Md5Utils.md5(PASSWORD));
        row.put("userType", userType);
        row.put("userGender", "男");
        row.put("imUserName", "im" + row.get("userID"));
        row.put("chatPassword", PASSWORD);
        // 种子账号都在示例理工大学
        row.put("collegeCode", "10002");
        row.put(userType == 2 ? "teacherSchool" : "userSchool", "示例理工大学");
        return row;
    }

    /** the user whose key the request carries; an unknown key is refused as the app's auth failure */
    public static Map<String, Object> current(Request request) {
        String key = request.param("key");
        Map<String, Object> user = key == null ? null : request.store().find("users", "key", key);
        if (user == null) {
            throw new BackendServer.Failure(HttpFailCode.AUTH_FAIL.getCode(), "认证失败，请重新登录");
        }
        return user;
    }

    /** a copy of a user row without its key and password, as other users see it */
    public static Map<String, Object> visible(Map<String, Object> user) {
        Map<String, Object> copy = new LinkedHashMap<String, Object>(user);
        copy.remove("key");
        copy.remove("password");
        return copy;
    }
}
