// Stand-in for the old Tencent map SDK (a map renderer, not rebuilt): something laid over the
// map; it may take taps.
package com.tencent.tencentmap.mapsdk.map;

public abstract class Overlay {
    public boolean onTap(GeoPoint point, MapView mapView) {
        return false;
    }
}
