/*
 * Base of each HTTP request. A subclass's execute sends through the shared CLIENT using a handler
 * from newHandler; a response handler such as TextResponseHandler calls complete, which forwards
 * the HttpResult to the registered listener. getResponse lazily creates one IResponse per command
 * for the listener to parse into, and getResultClass names the target type.
 */
package com.garvolix.libs.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * 一次http请求：由子类给出地址、参数、结果类型与解析方式，execute()异步发送，
 * 完成后交给ICompleteListener（解析由监听者完成）
 */
public abstract class HttpCommand {

    /**
     * Static, so one client serves every command on every thread.
     */
    protected static final AsyncHttpClient CLIENT = new AsyncHttpClient() {
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
                HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler,
                Context context) {
            // 每个请求一个上下文（共用cookie）：共用一个时，并发的请求会拿到别人的连接
            return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType,
                    responseHandler, context);
        }
    };

    private final String urlAction;
    /**
     * Optional; when it is null, complete drops the result.
     */
    private ICompleteListener completeListener;
    private IResponse<?> response;

    public HttpCommand(String version, String urlAction) {
        // Only the action is kept; subclasses read it through getUrlAction.
        this.urlAction = urlAction;
    }

    protected String getUrlAction() {
        return urlAction;
    }

    public abstract String getBaseUrl();

    public abstract String getUrl();

    @SuppressWarnings("rawtypes")
    public abstract Class getResultClass();

    protected abstract IResponse<?> newResponse();

    protected abstract IResponseHandler<?> newResponseHandler();

    public IResponse<?> getResponse() {
        // Created on the first call and reused, so every later call returns the same parsed
        // object.
        if (response == null) {
            response = newResponse();
        }
        return response;
    }

    public void setCompleteListener(ICompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    /**
     * 异步发送请求；返回处理器在调用线程上回调
     */
    public abstract void execute();

    protected ResponseHandlerInterface newHandler() {
        // The unwrapped handler must implement ResponseHandlerInterface, or the cast throws
        // ClassCastException when execute runs.
        return (ResponseHandlerInterface) newResponseHandler().getHandler();
    }

    /**
     * Package-private: called by the response handler in this package when a request finishes.
     */
    void complete(HttpResult result) {
        if (completeListener != null) {
            completeListener.complete(this, result);
        }
    }

    /**
     * 请求结果：状态与返回的文本
     */
    public static class HttpResult {

        public enum State {
            HTTP_SUCCESS, HTTP_FAIL
        }

        private final State state;
        /**
         * With TextResponseHandler this is the response text, which may be null on failure.
         */
        private final Object respData;

        public HttpResult(State state, Object respData) {
            this.state = state;
            this.respData = respData;
        }

        public State getState() {
            return state;
        }

        public Object getRespData() {
            return respData;
        }
    }
}
