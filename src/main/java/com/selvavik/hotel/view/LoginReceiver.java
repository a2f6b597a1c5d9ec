package com.selvavik.hotel.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * After a login started from the map's side menu, opens what the user asked for.
 */
final class LoginReceiver extends BroadcastReceiver {
    final HotelActivity activity;

    LoginReceiver(HotelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        HotelActivity.openLoginTarget(activity);
    }
}
