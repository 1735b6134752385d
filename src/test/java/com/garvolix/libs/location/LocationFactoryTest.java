/*
 * Drives the factory's location client through Robolectric's shadow location manager, with
 * permissions granted and a listener that records every callback. One test feeds a GPS fix and
 * checks that it arrives once with its coordinates and a non-empty address, and that nothing more
 * arrives after stop. The other turns location off and expects a single failure and no fix.
 */
package com.garvolix.libs.location;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.garvolix.libs.location.base.ILocationClient;
import com.garvolix.libs.location.base.LocationModel;
import com.garvolix.libs.location.base.OnLocationListener;
import com.garvolix.practice.AppHarness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationFactoryTest {

    /**
     * JUnit builds a new instance for each test, so both lists start empty in every test.
     */
    private ShadowLocationManager shadowLocationManager;
    private final List<LocationModel> received = new ArrayList<>();
    private final List<String> failures = new ArrayList<>();
    private ILocationClient client;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted up front so that missing permissions are not what
        // these tests run into.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowLocationManager = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        client = LocationFactory.getInstance().getLocationClient(app);
        client.registerLocationListener(new OnLocationListener() {
            @Override
            public void onReceiveLocation(LocationModel locationModel) {
                received.add(locationModel);
            }

            @Override
            public void onFailReceiveLocation(String info) {
                failures.add(info);
            }
        });
    }

    @Test
    public void reportedLocationReachesListener() {
        // GPS is enabled before start so the client has a provider to listen to.
        shadowLocationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        client.start();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(22.5431);
        location.setLongitude(114.0579);
        shadowLocationManager.simulateLocation(location);
        // 地址在后台线程解析，结果回到主线程
        AppHarness.waitFor(() -> !received.isEmpty());

        assertEquals(1, received.size());
        assertEquals(22.5431, received.get(0).getLatitude(), 1e-9);
        assertEquals(114.0579, received.get(0).getLongitude(), 1e-9);
        // Geocoder 没有结果时地址是经纬度，签到仍可用
        assertFalse(received.get(0).getAddress().isEmpty());

        // After stop, the same fix is fed again and the main looper drained; the count staying at
        // 1 shows the listener is no longer fed.
        client.stop();
        shadowLocationManager.simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
    }

    @Test
    public void noEnabledProviderFails() {
        // With location switched off, start must report exactly one failure and deliver no fix
        // once the looper runs.
        shadowLocationManager.setLocationEnabled(false);
        client.start();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(received.isEmpty());
        assertEquals(1, failures.size());
    }
}
