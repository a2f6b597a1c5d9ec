package com.selvavik.hotel.widget;

/**
 * Told when the user pulls a MyPullToRefreshListView down.
 */
public interface ScrollListener {
    void onPullDown();
}
