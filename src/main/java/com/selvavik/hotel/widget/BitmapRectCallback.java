/*
 * Receives a bitmap together with its bounds rectangle in one call.
 */
package com.selvavik.hotel.widget;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**bitmap大小确定后的回调
 *
 */
public interface BitmapRectCallback {

    public void onBitmapReady(Bitmap bitmap, Rect bounds);

}
