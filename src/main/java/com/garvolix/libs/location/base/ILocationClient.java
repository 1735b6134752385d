/*
 * Register the listener before start, because results go straight to it.
 */
package com.garvolix.libs.location.base;

/**
 * 定位客户端：start 后把定位结果交给注册的监听，stop 停止定位
 */
public interface ILocationClient {

    void registerLocationListener(OnLocationListener listener);

    void start();

    void stop();
}
