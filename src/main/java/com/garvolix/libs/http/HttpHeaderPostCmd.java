package com.garvolix.libs.http;

/**
 * 表单POST，带是否需要认证的标记
 */
public abstract class HttpHeaderPostCmd extends HttpPostCmd {

    private boolean isNeedVerify;

    public HttpHeaderPostCmd(String version, String urlAction, RequestParameters param) {
        super(version, urlAction, param);
    }

    public HttpHeaderPostCmd(String version, String urlAction, RequestParameters param, boolean isNeedVerify) {
        super(version, urlAction, param);
        this.isNeedVerify = isNeedVerify;
    }
}
