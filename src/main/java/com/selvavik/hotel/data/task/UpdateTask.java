package com.selvavik.hotel.data.task;

import com.selvavik.hotel.view.HotelApp;
import com.selvavik.hotel.webhacker.HttpTaskConfigManager;

/**
 * Starts the update of the downloaded web configs, as the start-up of the app does.
 */
public final class UpdateTask {

    public void execute() {
        HttpTaskConfigManager.getInstance(HotelApp.getInstance()).startUpdate();
    }
}
