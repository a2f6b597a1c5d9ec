package com.selvavik.hotel.view;

import android.view.View;

/**
 * The date on the map opens the calendar.
 */
final class DateClickListener implements View.OnClickListener {
    final HotelActivity activity;

    DateClickListener(HotelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HotelActivity.showCalendar(activity);
    }
}
