// Stand-in for the AMap location SDK (a location device, not rebuilt): hands on to Android's
// LocationManager. The "lbs" provider is the network provider; with GPS enabled the GPS provider
// is asked as well. Each Android fix, starting with the provider's last known one, reaches the
// listener as an AMapLocation; a provider that can't be used is reported as an error fix.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.core.AMapLocException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LocationManagerProxy {
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<AMapLocationListener, List<LocationListener>> requests =
            new HashMap<AMapLocationListener, List<LocationListener>>();
    private boolean gpsEnabled;

    private LocationManagerProxy(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    public void setGpsEnable(boolean enabled) {
        gpsEnabled = enabled;
    }

    public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
        List<String> providers = new ArrayList<String>();
        providers.add("lbs".equals(provider) ? LocationManager.NETWORK_PROVIDER : provider);
        if (gpsEnabled && !providers.contains(LocationManager.GPS_PROVIDER)) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        removeUpdates(listener);
        List<LocationListener> forwarders = new ArrayList<LocationListener>();
        requests.put(listener, forwarders);
        boolean any = false;
        for (String name : providers) {
            LocationListener forwarder = forwarder(listener);
            try {
                manager.requestLocationUpdates(name, minTime, minDistance, forwarder, Looper.getMainLooper());
                forwarders.add(forwarder);
                any = true;
                Location last = manager.getLastKnownLocation(name);
                if (last != null) {
                    deliver(listener, new AMapLocation(last));
                }
            } catch (RuntimeException e) {
                // this provider is absent or not allowed; the others still run
            }
        }
        if (!any) {
            deliver(listener, new AMapLocation(provider,
                    new AMapLocException(AMapLocException.ERROR_NO_PROVIDER, "no usable location provider")));
        }
    }

    private LocationListener forwarder(final AMapLocationListener listener) {
        return new LocationListener() {
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(new AMapLocation(location));
            }

            public void onStatusChanged(String provider, int status, Bundle extras) {
                listener.onStatusChanged(provider, status, extras);
            }

            public void onProviderEnabled(String provider) {
                listener.onProviderEnabled(provider);
            }

            public void onProviderDisabled(String provider) {
                listener.onProviderDisabled(provider);
            }
        };
    }

    private void deliver(final AMapLocationListener listener, final AMapLocation location) {
        handler.post(new Runnable() {
            public void run() {
                if (requests.containsKey(listener)) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    public void removeUpdates(AMapLocationListener listener) {
        List<LocationListener> forwarders = requests.remove(listener);
        if (forwarders != null) {
            for (LocationListener forwarder : forwarders) {
                manager.removeUpdates(forwarder);
            }
        }
    }

    public void destroy() {
        for (AMapLocationListener listener : new ArrayList<AMapLocationListener>(requests.keySet())) {
            removeUpdates(listener);
        }
    }
}
