package com.selvavik.hotel.widget;

/**
 * Listener slot of HotelModelSwitcher; the switcher calls nothing on it.
 */
public interface OnModeChangeListener {
}
