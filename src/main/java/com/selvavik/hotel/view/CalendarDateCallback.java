package com.selvavik.hotel.view;

import com.selvavik.hotel.widget.OnDateRangeListener;

/**
 * Dates picked in the calendar: the detail's date labels follow the pick.
 */
final class CalendarDateCallback implements OnDateRangeListener {

	private final HotelDetail activity;

	CalendarDateCallback(HotelDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onDateRangeSelected(String startDate, String endDate, int nights) {
		activity.setStayDates(startDate, endDate);
	}
}
