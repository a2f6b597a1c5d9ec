package com.selvavik.hotel.widget;

/**
 * Listener slot of CheckableGroup; the group calls nothing on it.
 */
public interface OnCheckChangedListener {
}
