// Stand-in for the AMap SDK (a map renderer, not rebuilt): a plain linear mapping between screen
// pixels and degrees around the camera target; at zoom z one degree is 256 * 2^z / 360 pixels.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.VisibleRegion;

public final class Projection {
    static final double PX_PER_DEGREE_AT_ZOOM_0 = 256.0 / 360.0;
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;

    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    static double pxPerDegree(float zoom) {
        return PX_PER_DEGREE_AT_ZOOM_0 * Math.pow(2, zoom);
    }

    public Point toScreenLocation(LatLng point) {
        CameraPosition camera = map.getCameraPosition();
        double scale = pxPerDegree(camera.zoom);
        int x = (int) Math.round(map.width() / 2.0 + (point.longitude - camera.target.longitude) * scale);
        int y = (int) Math.round(map.height() / 2.0 - (point.latitude - camera.target.latitude) * scale);
        return new Point(x, y);
    }

    public LatLng fromScreenLocation(Point point) {
        CameraPosition camera = map.getCameraPosition();
        double scale = pxPerDegree(camera.zoom);
        double lng = camera.target.longitude + (point.x - map.width() / 2.0) / scale;
        double lat = camera.target.latitude - (point.y - map.height() / 2.0) / scale;
        return new LatLng(lat, lng);
    }

    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(fromScreenLocation(new Point(0, 0)), fromScreenLocation(new Point(map.width(), 0)));
    }
}
