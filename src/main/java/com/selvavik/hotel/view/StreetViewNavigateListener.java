/*
 * Requests the street view at the hotel's position. It is used as the retry action after a network
 * error. Coordinates are converted from degrees into the integer microdegrees that GeoPoint takes,
 * and the progress view is shown while the request runs.
 */
package com.selvavik.hotel.view;

import android.view.View;

import com.tencent.tencentmap.streetviewsdk.StreetViewShow;
import com.tencent.tencentmap.streetviewsdk.map.basemap.GeoPoint;

final class StreetViewNavigateListener implements View.OnClickListener {

    private final StreetViewActivity activity;

    private StreetViewNavigateListener(StreetViewActivity activity) {
        this.activity = activity;
    }

    StreetViewNavigateListener(StreetViewActivity activity, byte unused) {
        // The byte argument is ignored; it only selects this constructor.
        this(activity);
    }

    @Override
    public final void onClick(View v) {
        // The cast truncates, so 30.5 degrees becomes 30500000.
        int lat = (int) (this.activity.hotel.getLat() * 1E6D);
        int lon = (int) (this.activity.hotel.getLnt() * 1E6D);
        GeoPoint point = new GeoPoint(lat, lon);
        this.activity.progressView.setVisibility(View.VISIBLE);
        StreetViewShow.getInstance().showStreetView(this.activity, point, 100, this.activity, -170.0f, 0.0f);
    }
}
