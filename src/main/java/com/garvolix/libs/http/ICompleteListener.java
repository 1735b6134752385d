/*
 * Receives the command and its HttpResult for both success and failure.
 */
package com.garvolix.libs.http;

/**
 * 请求完成回调
 */
public interface ICompleteListener {

    void complete(HttpCommand command, HttpCommand.HttpResult result);
}
