package com.selvavik.hotel.view;

/**
 * The map screen's own gestures: a double tap or pinch zooms in, a tap closes the place popup, and
 * any zoom or pan keeps the user's view when the next result arrives.
 */
final class DefaultMapListener implements MapListener {
    final HuoliMapView mapView;

    DefaultMapListener(HuoliMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onZoomIn() {
        mapView.getController().zoomIn();
        mapView.activity.mapMoved = true;
    }

    @Override
    public void onSingleTap() {
        mapView.activity.getMyPositionOverlay().hidePopup();
    }

    @Override
    public void onMoveBeyondSlop() {
        mapView.activity.mapMoved = true;
    }

    @Override
    public void onMultiTouchDown() {
        mapView.activity.mapMoved = true;
    }
}
