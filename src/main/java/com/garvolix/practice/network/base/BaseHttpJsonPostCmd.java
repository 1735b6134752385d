/*
 * Base for JSON POST commands. It builds the URL the same way as the GET base and parses replies
 * into BaseHttpHeaderResult through DefaultHttpResponse. It also adds two entries to every
 * non-null parameter set before sending. The Context given to the constructor is kept only to look
 * up the user key through HttpConfig.
 */
package com.garvolix.practice.network.base;

import android.content.Context;

import com.loopj.android.http.ResponseHandlerInterface;
import com.garvolix.libs.http.HttpJsonPostCmd;
import com.garvolix.libs.http.IHttpConfig;
import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.IResponseHandler;
import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.libs.http.TextResponseHandler;

import java.util.Map;

public abstract class BaseHttpJsonPostCmd extends HttpJsonPostCmd {

    public static final String KEY_USERID = "userID";
    public static final String KEY = "key";
    public static final String KEY_APPNAME = "appName";

    private Context context;

    private int type = 0;

    public BaseHttpJsonPostCmd(Context context, String version, String urlAction, JsonRequestParameters param) {
        super(context, version, urlAction, param);
        this.context = context;
    }

    public BaseHttpJsonPostCmd(Context context, String version, String urlAction, JsonRequestParameters param, int type) {
        super(context, version, urlAction, param);
        this.context = context;
        this.type = type;
    }

    @Override
    public String getBaseUrl() {
        IHttpConfig httpConfig = HttpConfig.getInstance();
        String baseUrl = httpConfig.getServerAddress();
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
        // Type 1 selects base + /gxy + action; anything else gives base + /tsh/app/ + action,
        // after getBaseUrl has removed any /tsh/app from the configured address.
        if (type == 1) {
            url = getBaseUrl() + "/gxy" + getUrlAction();
        } else {
            url = getBaseUrl() + "/tsh/app/" + getUrlAction();
        }
        return url;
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

    @Override
    protected JsonRequestParameters getRequestParam() {
        // Takes the parameters from the parent and amends the object it returns.
        JsonRequestParameters params = super.getRequestParam();
        if (params != null) {
            boolean contains = false;
            Map<String, Object> paramsList = params.getParamsMap();
            for (String key : paramsList.keySet()) {
                if (KEY.equals(key)) {
                    contains = true;
                    break;
                }
            }

            // A key the caller supplied is kept; the user key from UserConfig is added only when
            // no entry named key exists.
            if (!contains) {
                params.put(KEY, HttpConfig.getInstance().getKey(this.context));
            }
            // appName is put on every call, whatever the caller's entries hold.
            params.put(KEY_APPNAME, "shixiapp");

            return params;
        }
        // With null parameters nothing is added and null is returned.
        return params;
    }

}
