/*
 * Needs xUtils initialized by BaseApplication. Each reply becomes a message with what 0 for the
 * given handler, and that handler's thread receives it.
 */
package com.garvolix.practice;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 以 JSON 为内容发送 POST 请求，应答的 JSONObject 交给 handler（出错时是空的 JSONObject）
 */
public class PostUtil {

    public static void post(String url, String json, final Handler handler) {
        RequestParams params = new RequestParams(url);
        // Sends json as the raw request body with a JSON content type instead of form fields.
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject resp;
                try {
                    resp = new JSONObject(result);
                } catch (JSONException e) {
                    // A non-JSON reply becomes an empty object, the same as a network error, so
                    // the handler cannot tell the two apart.
                    resp = new JSONObject();
                }
                handler.obtainMessage(0, resp).sendToTarget();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors send an empty object with the same what 0.
                handler.obtainMessage(0, new JSONObject()).sendToTarget();
            }

            // A cancelled request sends no message.
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
