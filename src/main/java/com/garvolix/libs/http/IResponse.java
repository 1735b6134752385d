/*
 * parse fills the result from raw content; getResult then returns it.
 */
package com.garvolix.libs.http;

/**
 * 把返回内容解析为结果对象
 */
public interface IResponse<T> {

    T getResult();

    void parse(Object responseContent, Class<T> resultClaz) throws ResponseParserException;
}
