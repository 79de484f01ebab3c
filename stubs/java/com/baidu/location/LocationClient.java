package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Stand-in for the location SDK's client (not served by any registry), fed by Android's location
 * service: start() asks the GPS and network providers for fixes, each fix reaches the listener;
 * with no provider on or no permission the listener gets a failed fix (TypeCriteriaException).
 */
public class LocationClient implements LocationListener {
    private final LocationManager manager;
    private BDAbstractLocationListener listener;

    public LocationClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        this.listener = listener;
    }

    public void start() {
        boolean requested = false;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (manager.isProviderEnabled(provider)) {
                    manager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
                    requested = true;
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        if (!requested) {
            listener.onReceiveLocation(new BDLocation(BDLocation.TypeCriteriaException, 0, 0));
        }
    }

    public void stop() {
        manager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        int type = LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        // Coordinates pass through as Android gives them (WGS84), with no conversion. The location
        // SDK gives them in the coordinate type set in its options, GCJ-02 by default.
        listener.onReceiveLocation(new BDLocation(type, location.getLatitude(), location.getLongitude()));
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
}
