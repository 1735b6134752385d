/*
 * Checked exception thrown by IResponse.parse that carries the underlying failure as its cause.
 */
package com.garvolix.libs.http;

/**
 * 返回内容无法解析
 */
public class ResponseParserException extends Exception {

    private static final long serialVersionUID = 1L;

    public ResponseParserException(Throwable cause) {
        super(cause);
    }
}
