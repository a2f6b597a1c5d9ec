package com.selvavik.hotel.view;

/**
 * A shake starts the surprise.
 */
final class ShakeListener implements Runnable {
	final SurpriseActivity activity;

	ShakeListener(SurpriseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.post(activity.surpriseListener);
	}
}
