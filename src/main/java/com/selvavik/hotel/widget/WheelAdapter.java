package com.selvavik.hotel.widget;

/**
 * Items of a WheelView.
 */
public interface WheelAdapter {
    int getItemsCount();

    String getItem(int index);

    /** Length of the longest item, used to size the wheel. */
    int getMaximumLength();
}
