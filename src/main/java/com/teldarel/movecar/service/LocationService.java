/*
 * Feeds the device location into PdcApplication's mLat and mLong through the platform
 * LocationManager. start uses GPS when fine permission is granted and the network provider when
 * either permission is, each only if it is enabled. It first fills the fields from the newest last
 * known fix, then registers one listener that gets updates on the main looper. stop unregisters
 * that listener. The started flag makes repeated start calls do nothing and makes stop act only
 * after a start that registered.
 */
package com.teldarel.movecar.service;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.teldarel.movecar.app.PdcApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位：通过系统 LocationManager 取得设备位置，写入 PdcApplication 的 mLat/mLong。
 * Needs ACCESS_FINE_LOCATION (GPS and network) or ACCESS_COARSE_LOCATION (network only);
 * without either, start() does nothing.
 */
public class LocationService {

    /**
     * These values are passed to every provider as the minTime and minDistance hints: about one
     * update per minute, and only after moving 50 metres.
     */
    private static final long MIN_TIME_MS = 60 * 1000;
    private static final float MIN_DISTANCE_M = 50;

    private final Context context;
    private final LocationManager locationManager;
    private boolean started;

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            update(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationService(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Takes the newest last known location at once, then follows location updates of the
     * enabled providers that the granted permissions allow. Call on the main thread.
     */
    public void start() {
        // locationManager is null if the system service is unavailable; start then does nothing.
        if (started || locationManager == null) {
            return;
        }
        boolean fine = granted(Manifest.permission.ACCESS_FINE_LOCATION);
        boolean coarse = granted(Manifest.permission.ACCESS_COARSE_LOCATION);
        List<String> providers = new ArrayList<>();
        if (fine && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if ((fine || coarse) && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        // When no provider is usable, started stays false, so a later start can try again once a
        // permission is granted or a provider is enabled.
        if (providers.isEmpty()) {
            return;
        }
        Location newest = null;
        for (String provider : providers) {
            Location last = locationManager.getLastKnownLocation(provider);
            // Example: a GPS fix with time 1000 and a network fix with time 2000 ms leave the
            // network fix as newest. A provider with no last fix is skipped.
            if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                newest = last;
            }
            // The same listener serves both providers, so a single removeUpdates in stop detaches
            // both.
            locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, listener,
                    Looper.getMainLooper());
        }
        if (newest != null) {
            update(newest);
        }
        // Set only after the updates are registered, so stop never calls removeUpdates for a start
        // that returned early.
        started = true;
    }

    /**
     * Stops following location updates; the last position stays in PdcApplication.
     */
    public void stop() {
        if (started) {
            locationManager.removeUpdates(listener);
            started = false;
        }
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void update(Location location) {
        PdcApplication app = PdcApplication.getInstance();
        app.mLat = location.getLatitude();
        // Latitude and longitude are written one after the other with no lock. Updates come
        // through the main looper, and start runs on the main thread.
        app.mLong = location.getLongitude();
    }
}
