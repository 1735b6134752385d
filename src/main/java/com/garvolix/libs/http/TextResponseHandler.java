/*
 * Adapts a text response handler to IResponseHandler; each outcome becomes an HttpResult passed to
 * command.complete.
 */
package com.garvolix.libs.http;

import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * 以文本接收返回内容，再交给命令的完成回调；回调在发起请求的线程上执行
 */
public class TextResponseHandler implements IResponseHandler<ResponseHandlerInterface> {

    private final TextHttpResponseHandler handler;

    public TextResponseHandler(final HttpCommand command) {
        handler = new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // On success, the body text becomes respData.
                command.complete(new HttpCommand.HttpResult(HttpCommand.HttpResult.State.HTTP_SUCCESS, responseString));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Only the state and text go on; the status code, headers and throwable stay here,
                // and the text may be null.
                command.complete(new HttpCommand.HttpResult(HttpCommand.HttpResult.State.HTTP_FAIL, responseString));
            }
        };
    }

    @Override
    public ResponseHandlerInterface getHandler() {
        return handler;
    }
}
