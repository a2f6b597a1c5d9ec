/*
 * Keeps one shared instance that hands out the photo selection manager and tag data store built at
 * construction, plus a bitmap LRU cache and a fixed thread pool created on first request.
 * getInstance builds the instance from the first context it receives; contexts passed on later
 * calls are ignored. Construction queues an empty message on the handler that the content observer
 * also uses.
 */
package com.selvavik.hotel.app;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.selvavik.hotel.app.photo.PhotoSelectionManager;
import com.selvavik.hotel.view.ProTagManager;

import java.util.Observable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PhotoCacheManager extends Observable {

    private static PhotoCacheManager instance;
    private Context context;

    private PhotoSelectionManager photoSelectionManager;
    private ProTagManager dataStore;

    Handler handler = new PhotoCacheHandler(this);
    private ContentObserver contentObserver = new PhotoContentObserver(this, handler);//监听器
    private uk.co.senab.bitmapcache.BitmapLruCache bitmapCache;
    private ExecutorService executor;

    private PhotoCacheManager(Context context) {
        synchronized (this) {
            this.context = context;
            // Only queues message 0 for the handler's looper; the handler does not run inline
            // here.
            handler.sendEmptyMessage(0);
            photoSelectionManager = new PhotoSelectionManager(context);
            dataStore = new ProTagManager(context);
        }
    }

    public static PhotoCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new PhotoCacheManager(context);
        }
        return instance;
    }

    /**
     * @return
     *         A multi-threaded ExecutorService used to perform background tasks.
     */
    public final ExecutorService getExecutor() {
        // A new pool is built when none exists or the previous one was shut down, so callers may
        // shut it down and ask again.
        if (executor == null || executor.isShutdown()) {
            int cpus = Runtime.getRuntime().availableProcessors();
            // Uses 1.5 threads per core, rounded: 4 cores give 6 threads, 3 cores give round(4.5)
            // = 5.
            int threads = Math.round((float) cpus * 1.5f);
            executor = Executors.newFixedThreadPool(threads, new com.selvavik.hotel.app.photo.thread.PhotoThreadFactory());
            if (com.selvavik.hotel.app.photo.Flags.DEBUG) Log.d("Example Session", "MultiThreadExecutor created with " + threads + " threads");
        }
        return executor;
    }

    public final PhotoSelectionManager getPhotoSelectionManager() {
        return photoSelectionManager;
    }

    public final ProTagManager getDataStore() {
        return dataStore;
    }

    public final uk.co.senab.bitmapcache.BitmapLruCache getBitmapCache() {
        // Built once with the Builder's default settings and reused on every later call.
        if (bitmapCache == null) {
            bitmapCache = new uk.co.senab.bitmapcache.BitmapLruCache.Builder(context).build();
        }
        return bitmapCache;
    }

    public final int getScreenMinSize() {
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Returns the shorter screen side in pixels, e.g. 1080 for a 1080x1920 display.
        return Math.min(display.getHeight(), display.getWidth());
    }

}
