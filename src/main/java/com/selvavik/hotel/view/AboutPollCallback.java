package com.selvavik.hotel.view;

/**
 * While the about screen shows, the app's services are refreshed on each poll, as on its start.
 */
final class AboutPollCallback implements Runnable {

	private final About activity;

	AboutPollCallback(About activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			HotelApp.getInstance().database.refresh();
		}
	}
}
