/*
 * Describes account registration by phone as a POST command to "user/register". create fixes API
 * version "1.0", and the overrides make the base parse the reply into HttpUserResult. That is the
 * same result class the login commands use, so the reply has the same shape as a login reply. The
 * parameter keys match the phone login's, except that collegeName is absent and smsVerifyCode is
 * added.
 */
package com.garvolix.practice.network.http.user.regist2;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;
import com.garvolix.practice.network.http.base.HttpUserResult;

/**
 * @description: 用户注册
 */
public class Regist2Cmd extends BaseHttpPostCmd {

    /**
     * The path is "user/register" even though the class is named Regist2; it is passed to super
     * and returned by getUrlAction.
     */
    private static final String CMD_URL = "user/register";
    
    public static final String KEY_PHONE            = "phone";
    public static final String KEY_PASSWORD         = "password";
    public static final String KEY_LONGITUDE        = "longitude";
    public static final String KEY_LATITUDE         = "latitude";
    public static final String KEY_MACHINETYPE      = "machineType";
    public static final String KEY_SHARESDKVERSION  = "shareSDKVersion";
    public static final String KEY_SYSTEMVERSION    = "systemVersion";
    public static final String KEY_IMEI             = "imei";
    /**
     * Name of the SMS verification code parameter; the phone login command has no such key.
     */
    public static final String KEY_SMSVERIFYCODE    = "smsVerifyCode";
    public static final String KEY_PLATFORMCODE     = "platFormCode";

    public static Regist2Cmd create(Context context,
                                            RequestParameters requestParams) {
        // Every instance from this factory uses API version "1.0".
        return new Regist2Cmd(context, "1.0", requestParams);
    }
	
	public Regist2Cmd(Context context,String apiVersion,  RequestParameters requestParams) {
		super(context, apiVersion, CMD_URL, requestParams);
	}

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return HttpUserResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        // Typed to HttpUserResult to match getResultClass.
        return new DefaultHttpResponse<HttpUserResult>() ;
    }

}
