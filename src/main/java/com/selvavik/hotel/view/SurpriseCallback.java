package com.selvavik.hotel.view;

/**
 * Starts the surprise on the main thread, after a shake or a tap on the surface.
 */
final class SurpriseCallback implements Runnable {
	final SurpriseActivity activity;

	SurpriseCallback(SurpriseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startSurprise();
	}
}
