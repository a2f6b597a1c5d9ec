package com.selvavik.hotel.widget;

/**
 * Tells the switcher's listener the mode it has settled on (0 全日房, 1 日房).
 */
final class ModeChangeRunnable implements Runnable {
	final HotelModelSwitcher switcher;

	ModeChangeRunnable(HotelModelSwitcher switcher) {
		this.switcher = switcher;
	}

	@Override
	public final void run() {
		if (switcher.listener != null) {
			switcher.listener.onModeChange(switcher.mode);
		}
	}
}
