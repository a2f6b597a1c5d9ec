package com.selvavik.hotel.view;

import android.view.MotionEvent;

/**
 * Hears the old (Tencent) map: the gestures HuoliMapView recognises, and the map's own events.
 * Each listener takes the ones it needs.
 */
public interface MapListener {
    default void onZoomIn() {
    }

    default void onTouchUp() {
    }

    default void onSingleTap() {
    }

    default void onMoveBeyondSlop() {
    }

    default void onMultiTouchDown() {
    }

    default void onOtherTouch() {
    }

    default void onMapTouch(MotionEvent event) {
    }

    default void onMapRefresh() {
    }

    default void onMapRecenter() {
    }

    default void onMapMove() {
    }

    default void onMapIdle() {
    }

    default void onLocationChanged() {
    }

    default void onMapLoaded() {
    }

    default void onMapScroll() {
    }
}
