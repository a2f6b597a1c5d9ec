/*
 * Calls WelcomeActivity.startSplash with the held activity whenever it is run.
 */
package com.selvavik.hotel.view;

final class WelcomeDelayRunnable implements Runnable {
    final WelcomeActivity activity;

    WelcomeDelayRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WelcomeActivity.startSplash(activity);
    }
}
