package com.selvavik.hotel.view;

import com.selvavik.hotel.handler.HotelHandler.SearchOption;

/**
 * Runs the search the condition screen sent back, with its city, dates and place.
 */
final class DelayedSearchRunnable implements Runnable {
    final HotelActivity activity;
    final SearchOption option;

    DelayedSearchRunnable(HotelActivity activity, SearchOption option) {
        this.activity = activity;
        this.option = option;
    }

    @Override
    public void run() {
        activity.applySearchOption(option);
        activity.centerOnLocation(activity.getSearchOption().location);
        activity.doSearch();
    }
}
