/*
 * Base for header POST commands that send to the HttpConfig server address exactly as configured.
 * Unlike the other base commands, it strips no /tsh/app segment, and its getUrl appends no action.
 */
package com.garvolix.practice.network.base;

import com.garvolix.libs.http.HttpHeaderPostCmd;
import com.garvolix.libs.http.IHttpConfig;
import com.garvolix.libs.http.RequestParameters;

public abstract class BaseHttpHeaderPostCmd extends HttpHeaderPostCmd {

    public BaseHttpHeaderPostCmd(String version, String urlAction, RequestParameters param) {
        super(version, urlAction, param);
    }

    public BaseHttpHeaderPostCmd(String version, String urlAction, RequestParameters param, boolean isNeedVerify) {
        super(version, urlAction, param, isNeedVerify);
    }

    @Override
    public String getBaseUrl() {
        IHttpConfig httpConfig = HttpConfig.getInstance();
        return httpConfig.getServerAddress();
    }

    @Override
    public String getUrl() {
        return getBaseUrl();
    }

}
