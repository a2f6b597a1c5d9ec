package com.selvavik.hotel.view;

/**
 * Runs after a data refresh: drops the user data HotelApp holds, so it is loaded again.
 */
final class RefreshCallback implements Runnable {

    private final HotelApp app;

    RefreshCallback(HotelApp app) {
        this.app = app;
    }

    @Override
    public void run() {
        app.userModel = null;
        app.modelRepository = null;
    }
}
