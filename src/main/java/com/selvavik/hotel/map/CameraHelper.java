/*
 * Static helpers that point the camera of a HuoliMapView at a location, at bounds or at a given
 * update, all sent through applyCameraUpdate, which drops the call when the view or its map isn't
 * ready. A separate helper turns off zoom controls and rotate and tilt gestures on any MapView.
 */
package com.selvavik.hotel.map;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.selvavik.hotel.location.InnLocation;

/**
 * 地图视角控制类
 */
public final class CameraHelper {

    /**
     * Jumps without animation, at the caller's zoom; a null location or view does nothing.
     */
    public final static void moveToLocation(HuoliMapView mapView, InnLocation loc, float zoom) {
        if (loc != null && mapView != null) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(loc.getLatitude(), loc.getLongitude()), zoom);
            applyCameraUpdate(mapView, cameraUpdate, false, null);
        }
    }

    public final static void animateToLocation(HuoliMapView mapView, InnLocation loc, AMap.CancelableCallback cancelableCallback) {
        if (loc != null && mapView != null) {
            // Always animates to a fixed zoom of 16, whatever the current zoom is.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(loc.getLatitude(), loc.getLongitude()), 16);
            applyCameraUpdate(mapView, cameraUpdate, true, cancelableCallback);
        }
    }

    public final static void animateToBounds(HuoliMapView mapView, LatLngBounds bounds, AMap.CancelableCallback cancelableCallback) {
        if (bounds != null && mapView != null) {
            // The 20 is the padding kept between the bounds and the view edges.
            applyCameraUpdate(mapView, CameraUpdateFactory.newLatLngBounds(bounds, 20), true, cancelableCallback);
        }
    }

    /**
     * Passes the update and view straight through, so the null checks happen only in
     * applyCameraUpdate.
     */
    public final static void animateCamera2(HuoliMapView mapView, CameraUpdate cameraUpdate) {
        applyCameraUpdate(mapView, cameraUpdate, true, null);
    }

    private static void applyCameraUpdate(HuoliMapView mapView, CameraUpdate cameraUpdate, boolean animated, AMap.CancelableCallback cancelableCallback) {
        if (cameraUpdate == null)
            return;

        // A width of zero or less means the view has not been laid out yet, and in that case the
        // update is dropped rather than queued.
        if (mapView == null || mapView.getWidth() <= 0 || mapView.getMap() == null)
            return;

        // Any exception from the map call is swallowed, so callers get no sign that the camera did
        // not move.
        try {
            if (animated) {
                mapView.getMap().animateCamera(cameraUpdate, cancelableCallback);
            } else {
                mapView.getMap().moveCamera(cameraUpdate);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only the view is null-checked; its map is used directly.
     */
    public static void disableExtraGestures(MapView mapView) {
        if (mapView == null)
            return;

        mapView.getMap().getUiSettings().setZoomControlsEnabled(false);
        mapView.getMap().getUiSettings().setRotateGesturesEnabled(false);
        mapView.getMap().getUiSettings().setTiltGesturesEnabled(false);
    }
}
