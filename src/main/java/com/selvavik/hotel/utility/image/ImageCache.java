package com.selvavik.hotel.utility.image;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The process-wide cache of decoded bitmaps, emptied when memory runs low.
 */
public final class ImageCache extends LruCache<String, Bitmap> {
    private static ImageCache instance;

    private ImageCache(int maxKb) {
        super(maxKb);
    }

    public static synchronized ImageCache getInstance() {
        if (instance == null) {
            instance = new ImageCache((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
        }
        return instance;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount() / 1024;
    }

    public void clear() {
        evictAll();
    }
}
