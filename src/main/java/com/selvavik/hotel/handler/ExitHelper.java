package com.selvavik.hotel.handler;

import android.app.Activity;

import com.selvavik.hotel.view.HotelApp;

/**
 * Leaves the app from the old map screen: stops locating and tells every old screen to finish.
 */
public final class ExitHelper {
	final Activity activity;

	public ExitHelper(Activity activity) {
		this.activity = activity;
	}

	public final void exit() {
		HotelApp.getInstance().exit();
		activity.finish();
	}
}
