/*
 * Forwards to SMSSDK and remembers the last country and phone, so submitting needs only the code.
 */
package com.garvolix.libs.sms.shareSDKSms;

import cn.smssdk.SMSSDK;

/**
 * 通过 SMSSDK 获取和提交验证码，结果由 SMSSDK 注册的 EventHandler 收到
 */
public class ShareSDKSMS {

    /**
     * Both are null until getVerificationCode runs; each later call overwrites them.
     */
    private String country;
    private String phone;

    /** 获取验证码，记住国家码和手机号供提交时用 */
    public void getVerificationCode(String country, String phone) {
        this.country = country;
        this.phone = phone;
        SMSSDK.getVerificationCode(country, phone);
    }

    /** 提交最近一次获取验证码的手机号收到的验证码 */
    public void submitVerificationCode(String code) {
        // Submitting before any getVerificationCode passes null country and phone.
        SMSSDK.submitVerificationCode(country, phone, code);
    }
}
