package com.selvavik.hotel.view;

/**
 * Once the start-up data is loaded, the map's banner slot is shown.
 */
final class DataLoadListener implements Runnable {
    final HotelActivity activity;

    DataLoadListener(HotelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HotelActivity.updateBanners(activity);
    }
}
