package com.selvavik.hotel.view;

import android.view.View;

/**
 * The stay's dates: opens the calendar on them.
 */
final class DateChangeListener implements View.OnClickListener {

	private final HotelDetail activity;

	DateChangeListener(HotelDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.calendarPopup == null) {
			HotelDetail.createCalendarPopup(activity);
		}
		activity.calendarPopup.show(activity.titleBar, activity.stayDates.getCheckIn(), activity.stayDates.getCheckOut());
	}
}
