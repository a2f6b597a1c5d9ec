package com.selvavik.hotel.map;

/**
 * What the current touch gesture on HuoliMapView does.
 */
enum TouchMode {
    PAN, ZOOM
}
