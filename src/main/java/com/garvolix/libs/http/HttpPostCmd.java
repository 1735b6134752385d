/*
 * Form-POST command: execute sends a URL-encoded body when no file paths are set, and a multipart
 * body otherwise, using one handler throughout.
 */
package com.garvolix.libs.http;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * 表单POST；有文件时为multipart上传
 */
public abstract class HttpPostCmd extends HttpCommand {

    private final RequestParameters param;

    public HttpPostCmd(String version, String urlAction, RequestParameters param) {
        super(version, urlAction);
        this.param = param;
    }

    protected RequestParameters getRequestParam() {
        return param;
    }

    @Override
    public void execute() {
        // Made first so the multipart entity, the request and the failure path all use the same
        // handler instance.
        ResponseHandlerInterface handler = newHandler();
        RequestParameters params = getRequestParam();
        if (params == null) {
            // Null parameters still send a request, with an empty form body.
            params = new RequestParameters();
        }
        // Any IOException below goes to the handler's failure path with status 0 and a null body.
        // Through TextResponseHandler, the listener then gets HTTP_FAIL with null text.
        try {
            HttpEntity entity;
            if (params.getFilePaths().isEmpty()) {
                // Every pair is sent, including repeated names added with add.
                entity = new UrlEncodedFormEntity(params.getParamsList(), "UTF-8");
            } else {
                RequestParams multipart = params.toRequestParams();
                for (Map.Entry<String, String> file : params.getFilePaths().entrySet()) {
                    // Text pairs go first, then one file part per key. A missing file throws
                    // FileNotFoundException, which is an IOException.
                    multipart.put(file.getKey(), new File(file.getValue()));
                }
                entity = multipart.getEntity(handler);
            }
            // The content type is null because the entity carries its own.
            CLIENT.post(null, getUrl(), entity, null, handler);
        } catch (IOException e) {
            // 文件不可读：按请求失败回调
            handler.sendFailureMessage(0, null, null, e);
        }
    }
}
