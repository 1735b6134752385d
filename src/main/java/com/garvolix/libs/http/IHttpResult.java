/*
 * Parsed outcome: isOk reports success, and errorMsg gives the failure text.
 */
package com.garvolix.libs.http;

/**
 * 解析后的请求结果
 */
public interface IHttpResult {

    boolean isOk();

    String errorMsg();
}
