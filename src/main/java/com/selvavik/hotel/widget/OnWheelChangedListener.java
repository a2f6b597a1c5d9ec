package com.selvavik.hotel.widget;

/**
 * Listener slot of WheelView; the wheel calls nothing on it.
 */
public interface OnWheelChangedListener {
}
