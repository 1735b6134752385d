/*
 * Gets one model per fix, or a reason text when start fails.
 */
package com.garvolix.libs.location.base;

/**
 * 定位结果回调，在主线程调用
 */
public interface OnLocationListener {

    void onReceiveLocation(LocationModel locationModel);

    void onFailReceiveLocation(String info);
}
