package com.selvavik.hotel.view;

import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.location.LocationListener;

/**
 * Receives a location fix for the scene screen and forwards it straight to the activity's nearby
 * search.
 */
final class SceneLocationListener implements LocationListener {

    final SceneActivity activity;

    SceneLocationListener(SceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLocationReceived(InnLocation location) {
        SceneActivity.startSearchNearby(this.activity, location);
    }
}
