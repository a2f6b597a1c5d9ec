/*
 * A Runnable that fades in the scene slogan when it runs.
 */
package com.selvavik.hotel.view;

final class SceneRefreshRunnable implements Runnable {

    private final SceneActivity activity;

    SceneRefreshRunnable(SceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SceneActivity.fadeInSlogan(this.activity);
    }
}
