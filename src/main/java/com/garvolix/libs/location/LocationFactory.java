/*
 * Process-wide factory, created lazily under the class lock. getLocationClient returns a new
 * SystemLocationClient on each call, so callers share no client and each must stop its own.
 */
package com.garvolix.libs.location;

import android.content.Context;

import com.garvolix.libs.location.base.ILocationClient;
import com.garvolix.libs.location.system.SystemLocationClient;

/**
 * 定位客户端工厂
 */
public class LocationFactory {

    private static LocationFactory locationFactory;

    private LocationFactory() {
    }

    public static synchronized LocationFactory getInstance() {
        if (locationFactory == null) {
            locationFactory = new LocationFactory();
        }
        return locationFactory;
    }

    public ILocationClient getLocationClient(Context context) {
        return new SystemLocationClient(context);
    }
}
