/*
 * Runs when the splash screen finishes. A logged-in user goes to the nearby search at the last
 * known location; anyone else goes to the phone login screen with code 2. In both cases the splash
 * activity is then finished.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.location.InnLocation;

final class SplashEnterRunnable implements Runnable {

    private final SplashActivity activity;

    SplashEnterRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (AppConstants.isLoggedIn()) {
            AppConstants.userPhone = "appointment";
            InnLocation loc = InnmallApp.getInstance().locationClient.getLastLocation();
            SplashActivity.openNearbySearch(this.activity, loc);
        } else {
            PhoneLoginCommitActivity.launch(this.activity, 2);
        }
        // Finishing here removes the splash screen from the back stack on both paths.
        this.activity.finish();
    }
}
