package com.selvavik.hotel.widget;

/**
 * Listener slot of FadeOutLinearLayout, dropped when the fade ends; it calls nothing on it.
 */
public interface FadeListener {
}
