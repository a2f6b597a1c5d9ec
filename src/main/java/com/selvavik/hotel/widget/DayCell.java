package com.selvavik.hotel.widget;

import android.graphics.RectF;
import android.text.format.Time;

/**
 * One day in CalenderView's grid: its date, where it is drawn, its state (normal, today,
 * disabled) and its lunar-calendar text.
 */
final class DayCell {
    final CalenderView view;
    final int index;
    Time date;
    RectF bounds;
    int state;
    String lunar;

    DayCell(CalenderView view, int index, Time date) {
        this.view = view;
        this.index = index;
        this.date = date;
    }
}
