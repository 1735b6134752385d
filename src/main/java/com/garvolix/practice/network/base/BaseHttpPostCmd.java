/*
 * Base for form POST commands. It builds URLs from HttpConfig like the other base commands, but
 * sends four college lookup actions to the outer server address instead. It adds the user key and
 * app name to the request parameters. Replies are parsed into BaseHttpHeaderResult through
 * DefaultHttpResponse, and the Context is kept only for the key lookup.
 */
package com.garvolix.practice.network.base;

import android.content.Context;

import com.loopj.android.http.ResponseHandlerInterface;
import com.garvolix.libs.http.HttpPostCmd;
import com.garvolix.libs.http.IHttpConfig;
import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.IResponseHandler;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.libs.http.TextResponseHandler;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public abstract class BaseHttpPostCmd extends HttpPostCmd {

    public static final String KEY_USERID = "userID";
    public static final String KEY = "key";
    public static final String KEY_APPNAME = "appName";

    private Context context;

    private int type = 0;

    public BaseHttpPostCmd(Context context, String version, String urlAction, RequestParameters param) {
        super(version, urlAction, param);
        this.context = context;
    }

    public BaseHttpPostCmd(Context context, String version, String urlAction, RequestParameters param, int type) {
        super(version, urlAction, param);
        this.context = context;
        this.type = type;
    }

    @Override
    public String getBaseUrl() {
        IHttpConfig httpConfig = HttpConfig.getInstance();
        String baseUrl = httpConfig.getServerAddress();
        // Removes /tsh/app/, or failing that /tsh/app, from the configured address so getUrl can
        // add the prefix back exactly once.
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
        if (type == 1) {
            url = getBaseUrl() + "/gxy" + getUrlAction();
        } else {
            String action = getUrlAction();
            // These college actions always go to the outer server
            if (("collegeUrl/search2".equals(action)) || ("collegeUrl/getHot2".equals(action)) || ("collegeUrl/role2".equals(action))
                    || ("collegeUrl/searchByProvince".equals(action))) {
                // The outer address is used as stored, without getBaseUrl's /tsh/app stripping. It
                // keeps its own value even after setServerAddress points the main address
                // elsewhere.
                url = HttpConfig.getInstance().getOuterServerAddress() + "/tsh/app/" + getUrlAction();
            } else {
                url = getBaseUrl() + "/tsh/app/" + getUrlAction();
            }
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
    protected RequestParameters getRequestParam() {
        RequestParameters params = super.getRequestParam();
        if (params != null) {
            boolean contains = false;
            // Parameters are held here as name/value pairs, so the check scans the list for a pair
            // named key.
            List<BasicNameValuePair> paramsList = params.getParamsList();
            for (BasicNameValuePair pair : paramsList) {
                if (KEY.equals(pair.getName())) {
                    contains = true;
                    break;
                }
            }

            // Only a missing key is filled in from the user's stored key; appName is then added on
            // every call.
            if (!contains) {
                params.put(KEY, HttpConfig.getInstance().getKey(this.context));
            }
            params.put(KEY_APPNAME, "shixiapp");

            return params;
        }
        // Null parameters pass through untouched.
        return params;
    }

}
