/*
 * POST command whose body is the parameter map serialized by Gson and sent with the JSON content
 * type.
 */
package com.garvolix.libs.http;

import android.content.Context;

import com.google.gson.Gson;

import org.apache.http.entity.StringEntity;

import java.util.HashMap;

/**
 * POST的请求体为参数的JSON对象
 */
public abstract class HttpJsonPostCmd extends HttpCommand {

    private final Context context;
    private final JsonRequestParameters param;

    public HttpJsonPostCmd(Context context, String version, String urlAction, JsonRequestParameters param) {
        super(version, urlAction);
        this.context = context;
        this.param = param;
    }

    protected JsonRequestParameters getRequestParam() {
        return param;
    }

    @Override
    public void execute() {
        JsonRequestParameters params = getRequestParam();
        // Null parameters give the body {}. put("page", 1) then put("size", 20) gives
        // {"page":1,"size":20}, in insertion order.
        String body = new Gson().toJson(params == null ? new HashMap<String, Object>() : params.getParamsMap());
        // The body text is encoded as UTF-8 bytes.
        CLIENT.post(context, getUrl(), new StringEntity(body, "UTF-8"), "application/json", newHandler());
    }
}
