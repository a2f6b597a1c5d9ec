package com.selvavik.hotel.view;

/**
 * Wraps MainActivity.showUserCenterTab so it can be posted and run later.
 */
final class MainActivityUpdateRunnable implements Runnable {
    final MainActivity activity;

    MainActivityUpdateRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.showUserCenterTab();
    }
}
