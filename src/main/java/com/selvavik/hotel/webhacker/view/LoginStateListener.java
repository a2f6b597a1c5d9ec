package com.selvavik.hotel.webhacker.view;

import com.selvavik.hotel.order.OrderCallback;

/**
 * Closes the login activity only when the callback reports success. A failure leaves it open.
 */
final class LoginStateListener implements OrderCallback {
	final HotelLoginActivity	activity;
	
	LoginStateListener(final HotelLoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onResult(final boolean success) {
		if (success) {
			activity.closeActivity();
		}
	}
}
