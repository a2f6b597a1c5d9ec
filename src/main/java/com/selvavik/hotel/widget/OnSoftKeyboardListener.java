package com.selvavik.hotel.widget;

/**
 * Listener slot of the keyboard-watching layouts; they call nothing on it.
 */
public interface OnSoftKeyboardListener {
}
