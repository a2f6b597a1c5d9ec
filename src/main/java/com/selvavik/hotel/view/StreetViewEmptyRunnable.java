/*
 * Handles a location with no street view. It hides the content and progress views and shows a
 * fixed message with no retry action.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class StreetViewEmptyRunnable implements Runnable {

    private final StreetViewActivity activity;

    StreetViewEmptyRunnable(StreetViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.layout.setVisibility(View.GONE);
        this.activity.progressView.setVisibility(View.GONE);
        // The null listener means the error has no retry button action.
        this.activity.netContainer.showError("这个地方暂时还没有街景~", null);
    }
}
