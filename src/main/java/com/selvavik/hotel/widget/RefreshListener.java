package com.selvavik.hotel.widget;

/**
 * Told when the user releases a MyPullToRefreshListView to refresh it.
 */
public interface RefreshListener {
    void onRefresh();
}
