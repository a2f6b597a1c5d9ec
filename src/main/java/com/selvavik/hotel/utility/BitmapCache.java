package com.selvavik.hotel.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.File;

/**
 * Images by URL: kept in memory, read from the files of a CacheStore.
 */
public class BitmapCache {

    private final CacheStore store;
    private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(32);

    public BitmapCache(CacheStore store) {
        this.store = store;
    }

    public File getFile(String url) {
        return store.getFile(url);
    }

    public Bitmap getBitmap(String url) {
        Bitmap bitmap = memory.get(url);
        if (bitmap == null) {
            File file = getFile(url);
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (bitmap != null) {
                    memory.put(url, bitmap);
                }
            }
        }
        return bitmap;
    }
}
