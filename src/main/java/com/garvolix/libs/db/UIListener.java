/*
 * Receives async table results, including false or null outcomes, through onSuccess.
 */
package com.garvolix.libs.db;

/**
 * 异步表操作的回调，在主线程执行
 */
public interface UIListener<T> {

	void onSuccess(T result);
}
