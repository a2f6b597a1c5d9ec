// Stand-in for the AMap location SDK (a location device, not rebuilt): an Android location
// together with its outcome. There is no geocoding offline, so address, city and street stay
// null.
package com.amap.api.location;

import android.location.Location;

import com.amap.api.location.core.AMapLocException;

public class AMapLocation extends Location {
    private final AMapLocException exception;
    private String address;
    private String city;
    private String street;

    public AMapLocation(Location location) {
        super(location);
        exception = new AMapLocException(AMapLocException.SUCCESS, "success");
    }

    public AMapLocation(String provider, AMapLocException exception) {
        super(provider);
        this.exception = exception;
    }

    public AMapLocException getAMapException() {
        return exception;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;
    }
}
