/*
 * Shows a bitmap delivered by message on the street view image. The message's obj must be a
 * Bitmap, or the cast fails.
 */
package com.selvavik.hotel.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class StreetViewImageHandler extends Handler {

    private final StreetViewActivity activity;

    StreetViewImageHandler(StreetViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        this.activity.image.setImageBitmap((Bitmap) msg.obj);
    }
}
