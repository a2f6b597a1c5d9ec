package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.widget.PopupWindow;

/**
 * The calendar closed: rooms are loaded for a stay that changed, and the calendar is made anew,
 * on the stay's dates, the next time.
 */
final class CalendarDismissListener implements PopupWindow.OnDismissListener {

	private final HotelDetail activity;

	CalendarDismissListener(HotelDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.calendarPopup = null;
		if (!TextUtils.equals(activity.stayDates.getCheckIn(), activity.hotel.getCheckIn())
				|| !TextUtils.equals(activity.stayDates.getCheckOut(), activity.hotel.getCheckOut())) {
			activity.requestRooms(null, "f", null);
		}
	}
}
