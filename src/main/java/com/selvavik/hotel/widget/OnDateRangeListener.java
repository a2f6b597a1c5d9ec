package com.selvavik.hotel.widget;

/**
 * Told the picked check-in and check-out days (yyyy-MM-dd) and the number of nights between them.
 */
public interface OnDateRangeListener {
    void onDateRangeSelected(String startDate, String endDate, int nights);
}
