// Stand-in for the old Tencent map SDK (a map renderer, not rebuilt): a plain linear mapping
// around the map centre; at zoom z one degree is 256 * 2^z / 360 pixels.
package com.tencent.tencentmap.mapsdk.map;

import android.graphics.Point;

public class Projection {
    private static final double EQUATOR_METERS = 40075016.686;

    private final MapView mapView;

    Projection(MapView mapView) {
        this.mapView = mapView;
    }

    static double pxPerDegree(int zoom) {
        return 256.0 * Math.pow(2, zoom) / 360.0;
    }

    public Point toPixels(GeoPoint point, Point out) {
        GeoPoint center = mapView.getMapCenter();
        double scale = pxPerDegree(mapView.zoom);
        Point p = out != null ? out : new Point();
        p.x = (int) Math.round(mapView.getWidth() / 2.0 + (point.getLongitudeE6() - center.getLongitudeE6()) / 1E6 * scale);
        p.y = (int) Math.round(mapView.getHeight() / 2.0 - (point.getLatitudeE6() - center.getLatitudeE6()) / 1E6 * scale);
        return p;
    }

    public GeoPoint fromPixels(int x, int y) {
        GeoPoint center = mapView.getMapCenter();
        double scale = pxPerDegree(mapView.zoom);
        double lng = center.getLongitudeE6() / 1E6 + (x - mapView.getWidth() / 2.0) / scale;
        double lat = center.getLatitudeE6() / 1E6 - (y - mapView.getHeight() / 2.0) / scale;
        return new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6));
    }

    /** Pixels that the given distance spans at the equator at the current zoom. */
    public float metersToEquatorPixels(float meters) {
        return (float) (meters * 256.0 * Math.pow(2, mapView.zoom) / EQUATOR_METERS);
    }
}
