/*
 * Makes the stored street view placeholder visible. StreetViewAttachRunnable must have set the
 * placeholder first, or this dereferences null.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class StreetViewShowRunnable implements Runnable {

    private final StreetViewActivity activity;

    StreetViewShowRunnable(StreetViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.placeholderView.setVisibility(View.VISIBLE);
    }
}
