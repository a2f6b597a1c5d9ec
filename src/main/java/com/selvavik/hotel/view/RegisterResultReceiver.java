package com.selvavik.hotel.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvavik.hotel.webhacker.LoginManager;

/**
 * The chain's registration or login finished: once the user is logged in on the chain's site, the
 * pending load runs.
 */
final class RegisterResultReceiver extends BroadcastReceiver {
	final HotelListActivity activity;
	final int sourceId;

	RegisterResultReceiver(HotelListActivity activity, int sourceId) {
		this.activity = activity;
		this.sourceId = sourceId;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (activity.pendingCity != null && LoginManager.getInstance(activity, sourceId).isLogin()) {
			activity.loadUserHotels(activity.pendingCity);
			activity.pendingCity = null;
		}
	}
}
