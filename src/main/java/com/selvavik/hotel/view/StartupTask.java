package com.selvavik.hotel.view;

/**
 * Runs the start-up steps of HotelApp: database, location and app utilities.
 */
final class StartupTask {

    private final HotelApp app;

    StartupTask(HotelApp app) {
        this.app = app;
        execute();
    }

    // Main's start-up: the same steps for the running HotelApp
    StartupTask() {
        app = HotelApp.getInstance();
    }

    void execute() {
        app.initDatabase();
        HotelApp.initLocation();
        HotelApp.initAppUtils();
    }
}
