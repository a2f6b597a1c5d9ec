package com.selvavik.hotel.utility.image;

import android.graphics.Bitmap;

/**
 * A store of downloaded images by key (usually the image URL).
 */
public interface Cache {
    boolean exists2(String key);

    byte[] readBytes(String key);

    Bitmap readBitmap(String key);

    Bitmap getScaledBitmap(String path, int width, int height);

    void saveBitmap(String key, Bitmap bmp);

    void saveBytes(String key, byte[] data);

    String getFilePath(String key);

    String getCacheDir();
}
