/*
 * Form-POST subclass that only adds constructors. Both pass version, action and parameters to
 * HttpPostCmd, so requests go out exactly as HttpPostCmd sends them.
 */
package com.garvolix.libs.http;

/**
 * 表单POST；isNeedVerify不改变请求
 */
public abstract class HttpHeaderPostCmd extends HttpPostCmd {

    public HttpHeaderPostCmd(String version, String urlAction, RequestParameters param) {
        super(version, urlAction, param);
    }

    public HttpHeaderPostCmd(String version, String urlAction, RequestParameters param, boolean isNeedVerify) {
        super(version, urlAction, param);
    }
}
