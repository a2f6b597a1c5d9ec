/*
 * Handles a failed street view request. It hides the content and progress views and shows a
 * network error with a retry action that requests the street view again.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class StreetViewNetworkErrorRunnable implements Runnable {

    private final StreetViewActivity activity;

    StreetViewNetworkErrorRunnable(StreetViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.layout.setVisibility(View.GONE);
        this.activity.progressView.setVisibility(View.GONE);
        this.activity.netContainer.showError("网络出错，请重试~", new StreetViewNavigateListener(this.activity, (byte) 0));
    }
}
