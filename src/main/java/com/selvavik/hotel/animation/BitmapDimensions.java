package com.selvavik.hotel.animation;

import android.content.res.Resources;
import android.graphics.Bitmap;

/**
 * A bitmap's size on this screen, scaled from the density set on the bitmap.
 */
public final class BitmapDimensions {

    private BitmapDimensions() {
    }

    public static int getWidth(Bitmap bitmap) {
        return bitmap.getScaledWidth(Resources.getSystem().getDisplayMetrics());
    }

    public static int getHeight(Bitmap bitmap) {
        return bitmap.getScaledHeight(Resources.getSystem().getDisplayMetrics());
    }
}
