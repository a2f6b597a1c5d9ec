package com.selvavik.hotel.view;

import com.selvavik.hotel.widget.OnDateRangeListener;

/**
 * Dates picked in the map's calendar: the map shows the check-in day and searches again for the
 * new stay.
 */
final class DateSelectedListener implements OnDateRangeListener {
    final HotelActivity activity;

    DateSelectedListener(HotelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateRangeSelected(String startDate, String endDate, int nights) {
        activity.checkInDate = startDate;
        activity.checkOutDate = endDate;
        activity.searchOption.checkInDate = startDate;
        activity.searchOption.checkOutDate = endDate;
        activity.checkinTv.setText(String.valueOf(Integer.parseInt(startDate.substring(8))));
        activity.doSearch();
    }
}
