package com.selvavik.hotel.view;

/**
 * What the finger on the map is doing: panning with one, pinching with two.
 */
enum GestureMode {
    PAN, ZOOM
}
