/*
 * Handler that sets the search activity's city text for message code 49 when the name is non-empty
 * and the view exists; other codes are ignored.
 */
package com.selvavik.hotel.view;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

final class SearchMessageHandler extends Handler {

	/**
	 * Held weakly so pending messages don't keep the activity alive; messages after it is
	 * collected are dropped.
	 */
	private final WeakReference<HotelSearchActivity> activityRef;
	
	public SearchMessageHandler(HotelSearchActivity activity) {
		this.activityRef = new WeakReference<HotelSearchActivity>(activity);
	}

	public final void handleMessage(Message msg) {
		HotelSearchActivity activity = activityRef.get();
		if (activity != null) {
			switch (msg.what) {
			case 49:
				final String cityName = (String) msg.obj;
				if ((!TextUtils.isEmpty(cityName)) && activity.cityText != null) {
					activity.cityText.setText(cityName);
				}
				break;
			default:
				break;
			}
		}
		
	}
	
}
