package com.selvavik.hotel.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.selvavik.hotel.widget.CalenderView;
import com.selvavik.hotel.widget.OnDateRangeListener;
import com.selvavik.hotel.widget.TitleBar;

/**
 * The stay calendar under the title bar (layout calender_view); a picked range goes to the listener.
 */
final class CalendarPopup extends PopupWindow {

	final CalenderView calendar;

	CalendarPopup(Activity activity, View content, OnDateRangeListener listener) {
		super(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		calendar = (CalenderView) content.findViewById(R.id.calendarView);
		calendar.setOnDateRangeListener(listener);
		setBackgroundDrawable(new ColorDrawable(0xffffffff));
		setOutsideTouchable(true);
	}

	/** The map screen's calendar: a pick closes it before the listener hears of it. */
	CalendarPopup(View content, final OnDateRangeListener listener, byte mode, int days) {
		this(null, content, listener);
		calendar.setOnDateRangeListener(new OnDateRangeListener() {
			@Override
			public void onDateRangeSelected(String startDate, String endDate, int nights) {
				dismiss();
				listener.onDateRangeSelected(startDate, endDate, nights);
			}
		});
	}

	/** Marks the stay; dates are yyyy-MM-dd. */
	void setDates(String checkIn, String checkOut) {
		calendar.setSelectedRange(checkIn, checkOut);
	}

	void show(TitleBar anchor, String checkIn, String checkOut) {
		setDates(checkIn, checkOut);
		showAsDropDown(anchor);
	}
}
