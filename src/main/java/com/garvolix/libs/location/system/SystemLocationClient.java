/*
 * Turns system location fixes into LocationModel results. start asks every enabled provider except
 * passive for updates on the main looper. Each fix is converted on a new thread, where Geocoder
 * may add the address, and the result is posted back through the main-thread handler. Failures at
 * start are posted the same way, so the listener always runs on the main thread. Updates continue
 * until stop.
 */
package com.garvolix.libs.location.system;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.garvolix.libs.location.base.ILocationClient;
import com.garvolix.libs.location.base.LocationModel;
import com.garvolix.libs.location.base.OnLocationListener;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 用系统 LocationManager 定位，Geocoder 能解析时补上省、市、区和地址
 */
public class SystemLocationClient implements ILocationClient, LocationListener {

    private final Context context;
    private final LocationManager locationManager;
    /**
     * Both results and failures go through it, even when start is called from another thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnLocationListener listener;

    public SystemLocationClient(Context context) {
        // Holds the application context, so the client does not keep the caller's Activity alive.
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void registerLocationListener(OnLocationListener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        // passive 只转发其他定位源的结果，不单独请求
        List<String> providers = locationManager.getProviders(true);
        providers.remove(LocationManager.PASSIVE_PROVIDER);
        // With nothing enabled, one failure is posted and no updates are requested.
        if (providers.isEmpty()) {
            fail("定位服务未开启");
            return;
        }
        try {
            for (String provider : providers) {
                // Zero time and zero distance deliver every fix on the main looper. One listener
                // covers all providers.
                locationManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // On a missing permission, stop removes the updates already requested for earlier
            // providers in the loop; the failure is posted after that.
            stop();
            fail("没有定位权限");
        }
    }

    @Override
    public void stop() {
        // Removes this listener from every provider at once. A conversion thread that is already
        // running still posts its result afterwards.
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(final Location location) {
        // Geocoder 查询可能走网络，放到后台线程，结果回主线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Geocoder runs here, off the main thread.
                final LocationModel model = toModel(location);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onReceiveLocation(model);
                    }
                });
            }
        }).start();
    }

    private LocationModel toModel(Location location) {
        // These coordinates also feed the fallback address. Locale.US keeps '.' as the decimal
        // separator, so 39.9 and 116.4 give "39.900000,116.400000".
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        // 无法解析地址时用经纬度作地址
        String address = String.format(Locale.US, "%.6f,%.6f", latitude, longitude);
        if (Geocoder.isPresent()) {
            try {
                // Asks for Chinese-locale names and at most one result.
                List<Address> addresses = new Geocoder(context, Locale.CHINA).getFromLocation(latitude, longitude, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address a = addresses.get(0);
                    // An index of -1 means there are no address lines, so the coordinate text
                    // stays.
                    if (a.getMaxAddressLineIndex() >= 0) {
                        address = a.getAddressLine(0);
                    }
                    // Admin area, locality and sub-locality map to province, city and district;
                    // any of them may be null.
                    return new LocationModel(latitude, longitude, address, a.getAdminArea(),
                            a.getLocality(), a.getSubLocality());
                }
            } catch (IOException e) {
                // A Geocoder I/O failure falls through to the coordinate-only model.
                e.printStackTrace();
            }
        }
        // Also reached when there is no Geocoder or no address.
        return new LocationModel(latitude, longitude, address, null, null, null);
    }

    private void fail(final String info) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailReceiveLocation(info);
            }
        });
    }

    /**
     * Provider status and enable/disable changes are ignored, so disabling a provider after start
     * posts no failure.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
