package com.selvavik.hotel.widget;

/**
 * Told by HotelModelSwitcher which mode it has switched to: 0 全日房, 1 日房.
 */
public interface OnModeChangeListener {
	void onModeChange(int mode);
}
