/*
 * GET command: execute sends getUrl with the stored text parameters as the query string.
 */
package com.garvolix.libs.http;

/**
 * GET请求，参数拼在地址后
 */
public abstract class HttpGetCmd extends HttpCommand {

    private final RequestParameters param;

    public HttpGetCmd(String version, String urlAction, RequestParameters param) {
        super(version, urlAction);
        this.param = param;
    }

    protected RequestParameters getRequestParam() {
        return param;
    }

    @Override
    public void execute() {
        RequestParameters params = getRequestParam();
        // Null parameters send the URL as is, and file paths are never sent with GET.
        CLIENT.get(getUrl(), params == null ? null : params.toRequestParams(), newHandler());
    }
}
