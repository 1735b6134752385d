/*
 * Names failure codes from the server, each kept as a digit string. Compare codes as strings,
 * because parsing "020600" as a number gives 20600 and loses the leading zero.
 */
package com.garvolix.practice.network.http.base;

public enum HttpFailCode {

    AUTH_FAIL("020600"), // 认证失败，账号已被其他设备登录。

    FRIEND_APPLY_FAIL("020621"), // 您的好友结构已满

    BIND_PHONE_FAIL("020691"), // 该手机号已经绑定

    BIND_PHONE_FAIL2("020692"), // 您的账号已绑定手机号码，请勿二次绑定

    ;

    private String code;

    private HttpFailCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

}
