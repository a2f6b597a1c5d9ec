package com.selvavik.hotel.push;

/**
 * Tracks whether a screen of the app is in the foreground, for push handling.
 */
public final class PushManager {

    private static PushManager instance;

    private int resumed;

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public synchronized void onActivityResume() {
        resumed++;
    }

    public synchronized void onActivityPause() {
        if (resumed > 0) {
            resumed--;
        }
    }

    public void resume() {
        onActivityResume();
    }

    public void pause() {
        onActivityPause();
    }

    public synchronized boolean isForeground() {
        return resumed > 0;
    }
}
