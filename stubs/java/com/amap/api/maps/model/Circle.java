// Stand-in for the AMap SDK (a map renderer, not rebuilt): a circle kept on the map; nothing is
// drawn.
package com.amap.api.maps.model;

import java.util.List;

public final class Circle {
    private final List<Circle> owner;
    private volatile LatLng center;
    private volatile double radius;
    private final int fillColor;
    private final float strokeWidth;

    /** Called by the map, which passes the list that holds its circles. */
    public Circle(List<Circle> owner, CircleOptions options) {
        this.owner = owner;
        this.center = options.center;
        this.radius = options.radius;
        this.fillColor = options.fillColor;
        this.strokeWidth = options.strokeWidth;
    }

    public void remove() {
        owner.remove(this);
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }
}
