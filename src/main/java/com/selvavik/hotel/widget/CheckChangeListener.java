package com.selvavik.hotel.widget;

/**
 * Listener slot of MyRadioGroup; the group calls nothing on it.
 */
public interface CheckChangeListener {
}
