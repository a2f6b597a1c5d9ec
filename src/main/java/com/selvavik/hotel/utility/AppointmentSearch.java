/*
 * Opens the hotel search screen preset for an appointment stay. Check-in is the business date and
 * check-out the following day, with the last known location and fixed scene and source values.
 */
package com.selvavik.hotel.utility;

import android.app.Activity;
import android.content.Intent;

import com.selvavik.hotel.view.HotelSearchActivity;
import com.selvavik.hotel.view.InnmallApp;

/**
 * <pre>Navigating to a new searching page</pre>
 */
public final class AppointmentSearch {

	public static void startAppointmentSearch(Activity context) {
		final String date = DateTimeUtil.getBusinessDate("yyyy-MM-dd");
		final String outDate = DateTimeUtil.getNextDay(date);
		final HotelSearchActivity.SearchOption option = new HotelSearchActivity.SearchOption();
		option.in = date;
		option.out = outDate;
		option.loc = InnmallApp.getInstance().locationClient.getLastLocation();
		option.scene = "appointment";
		option.from = "1";
		Intent i = HotelSearchActivity.buildIntent(context, option);
		// CLEAR_TOP reuses a search screen already in the back stack and closes the screens above
		// it, instead of stacking another copy.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(i);
	}

}
