package com.selvavik.hotel.widget.CalendarListView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Scrolling list of months, from the current month on, in which the user picks a first and a last
 * day.
 */
public class DayPickerView extends ListView {
    SimpleMonthAdapter monthAdapter;

    public DayPickerView(Context context) {
        super(context);
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DayPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param firstDay preselected first day as yyyy-MM-dd, or empty
     * @param lastDay preselected last day as yyyy-MM-dd, or empty
     */
    public final void init(DateRangeListener listener, String firstDay, String lastDay) {
        monthAdapter = new SimpleMonthAdapter(getContext(), listener, firstDay, lastDay);
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setAdapter(monthAdapter);
    }

    public final SimpleMonthAdapter getMonthAdapter() {
        return monthAdapter;
    }

    public final void release() {
        if (monthAdapter != null) {
            monthAdapter.listener = null;
        }
    }
}
