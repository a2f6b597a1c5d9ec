package com.selvavik.hotel.handler;

import android.content.Intent;

import com.selvavik.hotel.view.HotelActivity;

/**
 * Results of the screens the map screen opens that it does not handle itself: a screen that
 * changed the login or the user's data brings the badges up to date.
 */
public final class ActivityResultHandler {
	final HotelActivity activity;

	public ActivityResultHandler(HotelActivity activity) {
		this.activity = activity;
	}

	public final void handle(int requestCode, int resultCode, Intent data) {
		activity.showBadge(0);
	}
}
