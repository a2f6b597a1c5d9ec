package com.selvavik.hotel.location;

/**
 * Starts, pauses and stops a LocationProvider for the old-generation screens.
 */
public class LocationHelper {

    private final LocationProvider provider;

    public LocationHelper(LocationProvider provider) {
        this.provider = provider;
    }

    public void start() {
        provider.startLocating();
    }

    public void resume() {
        provider.startLocating();
    }

    public void pause() {
        provider.pauseLocating();
    }

    public void stop() {
        provider.stopLocating();
    }
}
