// Stand-in for the AMap SDK (a map renderer, not rebuilt): the top corners of the visible map.
package com.amap.api.maps.model;

public final class VisibleRegion {
    public final LatLng farLeft;
    public final LatLng farRight;

    public VisibleRegion(LatLng farLeft, LatLng farRight) {
        this.farLeft = farLeft;
        this.farRight = farRight;
    }
}
