package com.selvavik.hotel.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.selvavik.hotel.task.ResultCallback;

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

    public boolean contains(String url) {
        return url != null && (memory.get(url) != null || getFile(url).exists());
    }

    /**
     * Downloads the URL into this cache, then hands its bytes (null when it failed) to the callback,
     * if any, on the main thread.
     */
    public void download(final String url, final com.selvavik.hotel.utility.image.ImageCallback callback) {
        download(url, url, new ResultCallback<String>() {
            @Override
            public void onResult(String path, Exception ex) {
                byte[] data = null;
                try {
                    data = path == null ? null : java.nio.file.Files.readAllBytes(new File(path).toPath());
                } catch (java.io.IOException e) {
                }
                if (callback != null) {
                    callback.onImageLoaded(url, data);
                }
            }
        });
    }

    /**
     * Downloads the URL in the background into this cache's file for the name, then hands the
     * file's path (or null and the error) to the callback on the main thread.
     */
    public void download(final String url, final String name, final ResultCallback<String> callback) {
        final android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = null;
                Exception error = null;
                try {
                    java.io.InputStream in = new java.net.URL(url).openStream();
                    File file = getFile(name);
                    java.nio.file.Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                    in.close();
                    path = file.getAbsolutePath();
                } catch (Exception e) {
                    error = e;
                }
                final String result = path;
                final Exception ex = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result, ex);
                    }
                });
            }
        }).start();
    }
}
