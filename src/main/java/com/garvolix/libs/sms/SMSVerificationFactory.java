/*
 * Lazily creates the instance on the first call. synchronized makes concurrent first calls still
 * share one object.
 */
package com.garvolix.libs.sms;

import android.content.Context;

import com.garvolix.libs.sms.shareSDKSms.ShareSDKSMS;

/**
 * 短信验证：全进程共用一个 ShareSDKSMS，提交时用的是最近一次获取验证码的手机号
 */
public class SMSVerificationFactory {

    private static ShareSDKSMS shareSDKSMS;

    public static synchronized ShareSDKSMS getSMSVerification(Context context) {
        if (shareSDKSMS == null) {
            shareSDKSMS = new ShareSDKSMS();
        }
        return shareSDKSMS;
    }
}
