/*
 * Base for GET commands whose URL is built from the shared HttpConfig server address and whose
 * text reply is parsed into BaseHttpHeaderResult through DefaultHttpResponse. The type field is 0
 * unless the second constructor sets it, and it picks the URL prefix in getUrl.
 */
package com.garvolix.practice.network.base;

import com.loopj.android.http.ResponseHandlerInterface;
import com.garvolix.libs.http.HttpGetCmd;
import com.garvolix.libs.http.IHttpConfig;
import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.IResponseHandler;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.libs.http.TextResponseHandler;

public abstract class BaseHttpGetCmd extends HttpGetCmd {
    private int type = 0;

    public BaseHttpGetCmd(String version, String urlAction, RequestParameters param) {
        super(version, urlAction, param);
    }

    public BaseHttpGetCmd(String version, String urlAction, RequestParameters param, int type) {
        super(version, urlAction, param);
        this.type = type;
    }

    @Override
    public String getBaseUrl() {
        IHttpConfig httpConfig = HttpConfig.getInstance();
        String baseUrl = httpConfig.getServerAddress();
        // Strips the /tsh/app segment, with or without its trailing slash, so getUrl can append
        // its own prefix; replace removes every occurrence. For example, host/tsh/app/ becomes
        // host.
        if (baseUrl.lastIndexOf("/tsh/app/") != -1) {
            baseUrl = baseUrl.replace("/tsh/app/", "");
        } else if (baseUrl.lastIndexOf("/tsh/app") != -1) {
            baseUrl = baseUrl.replace("/tsh/app", "");
        }
        return baseUrl;
    }

    @Override
    public String getUrl() {
        String url = "";
        // Type 1 gives base + /gxy + action with no slash added, so the action has to start with
        // one. Any other type gives base + /tsh/app/ + action; for example, action user/info on
        // host/tsh/app yields host/tsh/app/user/info.
        if (type == 1) {
            url = getBaseUrl() + "/gxy" + getUrlAction();
        } else {
            url = getBaseUrl() + "/tsh/app/" + getUrlAction();
        }
        return url;
    }

    @SuppressWarnings("unchecked")
    public RequestParameters getParam() {
        return getRequestParam();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected IResponseHandler<ResponseHandlerInterface> newResponseHandler() {
        return new TextResponseHandler(this);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public Class<?> getResultClass() {
        return BaseHttpHeaderResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse();
    }

}
