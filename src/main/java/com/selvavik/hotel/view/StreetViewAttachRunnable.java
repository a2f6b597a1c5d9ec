/*
 * Shows a street view panorama once it is ready. It stores the given view as the placeholder and
 * puts it into the layout, hides the progress view, and clears any error. StreetViewShowRunnable
 * relies on the placeholder set here.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class StreetViewAttachRunnable implements Runnable {

    private final StreetViewActivity activity;

    private final View view;

    StreetViewAttachRunnable(StreetViewActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void run() {
        this.activity.placeholderView = this.view;
        this.activity.progressView.setVisibility(View.GONE);
        // The view is added each time this runs, so running it twice adds it twice.
        this.activity.layout.addView(this.activity.placeholderView);
        this.activity.layout.setVisibility(View.VISIBLE);
        this.activity.netContainer.hideError();
    }
}
