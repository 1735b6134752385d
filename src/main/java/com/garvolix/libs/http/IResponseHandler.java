/*
 * Wraps a client handler; HttpCommand.newHandler casts the value of getHandler to
 * ResponseHandlerInterface.
 */
package com.garvolix.libs.http;

/**
 * 交给网络客户端的返回处理器
 */
public interface IResponseHandler<T> {

    T getHandler();
}
