package com.selvavik.hotel.view;

/**
 * Runs the start-up steps of HotelApp: database, location and app utilities.
 */
final class StartupTask {

    StartupTask(HotelApp app) {
        app.initDatabase();
        HotelApp.initLocation();
        HotelApp.initAppUtils();
    }
}
