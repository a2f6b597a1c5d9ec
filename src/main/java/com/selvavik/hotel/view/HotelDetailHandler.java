package com.selvavik.hotel.view;

import android.os.Handler;
import android.os.Message;

/**
 * Handler built with the no-argument constructor, so it uses the looper of the thread that creates
 * it.
 */
final class HotelDetailHandler extends Handler {

    final HotelDetailActivity activity;

    HotelDetailHandler(HotelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        int what = msg.what;
    }
}
