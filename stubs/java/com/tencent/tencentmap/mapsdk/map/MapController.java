// Stand-in for the old Tencent map SDK (a map renderer, not rebuilt): moves and zooms the map at
// once.
package com.tencent.tencentmap.mapsdk.map;

public class MapController {
    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public void setCenter(GeoPoint point) {
        mapView.center = point;
        mapView.invalidate();
    }

    public void animateTo(GeoPoint point) {
        setCenter(point);
    }

    public void zoomIn() {
        mapView.setZoom(mapView.zoom + 1);
    }

    public void zoomOut() {
        mapView.setZoom(mapView.zoom - 1);
    }

    /** The largest zoom at which the spans (in microdegrees) fit in the view. */
    public void zoomToSpan(int latSpanE6, int lngSpanE6) {
        int zoom = mapView.getMaxZoomLevel();
        while (zoom > MapView.MIN_ZOOM
                && (lngSpanE6 / 1E6 * Projection.pxPerDegree(zoom) > mapView.getWidth()
                || latSpanE6 / 1E6 * Projection.pxPerDegree(zoom) > mapView.getHeight())) {
            zoom--;
        }
        mapView.setZoom(zoom);
    }
}
