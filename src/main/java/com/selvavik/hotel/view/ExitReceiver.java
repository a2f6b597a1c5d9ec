package com.selvavik.hotel.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The app's exit broadcast finishes the map screen.
 */
final class ExitReceiver extends BroadcastReceiver {
    final HotelActivity activity;

    ExitReceiver(HotelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
