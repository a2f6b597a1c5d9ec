package com.selvavik.hotel.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands the "type" of a HANDLER_ACTION broadcast to the map screen's message handler.
 */
final class HandlerReceiver extends BroadcastReceiver {
    final HotelActivity activity;

    HandlerReceiver(HotelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.messageHandler.sendEmptyMessage(intent.getIntExtra("type", -1));
    }
}
