/*
 * Wraps the Baidu location client for single fixes. startLocation runs a client until its first
 * result, parseLocation turns that result into a LocationInfo or null, and save writes the
 * coordinates to preferences. The singleton keeps only the application context. save reads that
 * context from the singleton, so getInstance must have run before save is called.
 */
package com.ixdarix.whenchat.utils;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.ixdarix.whenchat.entity.LocationInfo;

/**
 * Takes one location fix and keeps the member's last location.
 */
public class LocationUtil {
    private static LocationUtil instance;
    private final Context context;

    public interface OnLocationListener {
        void onLocation(BDLocation location);
    }

    public interface OnLocationParsedListener {
        void saveLocation(LocationInfo location);
    }

    private LocationUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LocationUtil getInstance(Context context) {
        // A new instance replaces the old one when the application context differs, so the
        // singleton never holds a context other than the current application's.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new LocationUtil(context);
        }
        return instance;
    }

    /**
     * Takes one fix and hands it to the listener.
     */
    public void startLocation(final OnLocationListener listener) {
        // Each call builds its own client, so two calls made close together run two clients side
        // by side.
        final LocationClient client = new LocationClient(context);
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // The client is stopped before the fix is handed on, so each call delivers exactly
                // one result.
                client.stop();
                listener.onLocation(location);
            }
        });
        client.start();
    }

    /**
     * A successful fix becomes a LocationInfo; a failed one gives null.
     */
    public static void parseLocation(BDLocation location, OnLocationParsedListener listener) {
        LocationInfo info = null;
        // Only GPS and network fixes count. A null location or any other location type gives null,
        // and the listener is called in every case.
        if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                || location.getLocType() == BDLocation.TypeNetWorkLocation)) {
            info = new LocationInfo();
            info.latitude = location.getLatitude();
            info.longitude = location.getLongitude();
        }
        listener.saveLocation(info);
    }

    public static void save(LocationInfo location) {
        // Both coordinates are stored as text, because PrefsUtil.put stores any value that is not
        // a Boolean or an Integer by its String.valueOf.
        PrefsUtil.put(instance.context, "LocationLatitude", String.valueOf(location.latitude));
        PrefsUtil.put(instance.context, "LocationLongitude", String.valueOf(location.longitude));
    }
}
