package com.selvavik.hotel.widget;

/**
 * Told the index of the tab that became current.
 */
public interface TabChangeListener {
    void onTabChanged(int index);
}
