// Part of the stand-in for the app's school server (see BackendServer): choosing a school (hot list,
// by province), registration, password reset, binding and changing the phone (a new account's
// profile goes through MeActions' user/update). An SMS code sent with a request is checked against
// the one the SMS stand-in (cn.smssdk) last made for that phone, as the real server asks the SMS
// service.
package com.garvolix.backend;

import com.garvolix.practice.network.http.base.HttpFailCode;

import java.util.Map;

import cn.smssdk.SMSSDK;

public class LoginActions {

    static void register(final BackendServer server) {
        // 热门学校：全部学校
        server.action("collegeUrl/getHot2", request -> SchoolActions.schools(server, row -> true));

        // 某省的学校（应用发的是“北京市”这样的全称）
        server.action("collegeUrl/searchByProvince", request -> {
            String province = request.required("province", "请选择省份");
            return SchoolActions.schools(server, row -> province.startsWith((String) row.get("province")));
        });

        // 手机号、短信验证码、密码注册；新账号还要完善资料（userType 0）
        server.action("user/register", request -> {
            String phone = request.required("phone", "请输入手机号");
            if (request.store().find("users", "userPhone", phone) != null) {
                throw new BackendServer.Failure("该手机号已注册");
            }
            checkCode(phone, request.param("smsVerifyCode"));
            Map<String, Object> user = UserActions.user(request.store(), phone, "", 0);
            user.put("password", request.required("password", "请输入密码"));
            user.put("key", request.store().newId() + "-" + System.nanoTime());
            return user;
        });

        // 找回密码：验证码已在应用里校验过
        server.action("user/findPassword", request -> {
            Map<String, Object> user = request.store().find("users", "userPhone", request.param("userPhone"), "该手机号未注册");
            user.put("password", request.required("password", "请输入密码"));
            return null;
        });

        // 没有手机号的账号绑定手机号
        server.action("user/binding2", request -> {
            Map<String, Object> me = UserActions.current(request);
            String phone = request.required("userPhone", "请输入手机号");
            if (me.get("userPhone") != null && !"".equals(me.get("userPhone"))) {
                throw new BackendServer.Failure(HttpFailCode.BIND_PHONE_FAIL2.getCode(), "您的账号已绑定手机号码，请勿二次绑定");
            }
            if (request.store().find("users", "userPhone", phone) != null) {
                throw new BackendServer.Failure(HttpFailCode.BIND_PHONE_FAIL.getCode(), "该手机号已经绑定");
            }
            checkCode(phone, request.param("smsVerifyCode"));
            me.put("userPhone", phone);
            return me;
        });

        // 更换手机号：两步验证码已在应用里校验过
        server.action("user/changePhone", request -> {
            Map<String, Object> me = UserActions.current(request);
            String phone = request.required("userPhone", "请输入手机号");
            Map<String, Object> owner = request.store().find("users", "userPhone", phone);
            if (owner != null && owner != me) {
                throw new BackendServer.Failure("020700", "该手机号已被其他账号使用");
            }
            me.put("userPhone", phone);
            return me;
        });
    }

    private static void checkCode(String phone, String code) {
        String sent = SMSSDK.getLastCode(phone);
        if (sent == null || !sent.equals(code)) {
            throw new BackendServer.Failure("验证码错误");
        }
    }
}
