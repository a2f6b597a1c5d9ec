package com.selvavik.hotel.widget.CalendarListView;

import com.selvavik.hotel.widget.CalendarListView.SimpleMonthAdapter.CalendarDay;
import com.selvavik.hotel.widget.CalendarListView.SimpleMonthAdapter.SelectedDays;

/**
 * Told about the selection after every tap on a day of a DayPickerView.
 */
public interface DateRangeListener {
    void onDateRangeSelected(SelectedDays<CalendarDay> selectedDays);
}
