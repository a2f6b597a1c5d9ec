/*
 * Default MapTouchCallback in which every method does nothing, so HuoliMapView can call back
 * before a real listener is set.
 */
package com.selvavik.hotel.map;

import android.view.MotionEvent;

import com.amap.api.maps.model.LatLng;

final class NoOpMapListener implements MapTouchCallback {
    public final void onMoveStart() {
    }

    @Override
    public final void onDoubleTap() {

    }

    public final void onLongPress(MotionEvent event) {
    }

    public final void onMapIdle(LatLng center) {
    }

    public final void onMove() {
    }
}
