package com.selvavik.hotel.app.photo.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.selvavik.hotel.app.PhotoCacheManager;
import com.selvavik.hotel.app.photo.model.Photo;
import com.selvavik.hotel.app.photo.util.PhotoUtils;

import uk.co.senab.bitmapcache.BitmapLruCache;
import uk.co.senab.bitmapcache.CacheableBitmapDrawable;

/**
 * Decodes one photo in the background (a grid-sized thumbnail unless fullSize), caches it under
 * the photo's key and shows it in the view on the main thread. done, when given, runs after.
 */
final class PhotoLoadTask implements Runnable {
    final PhotupImageView view;
    final Photo photo;
    final BitmapLruCache cache;
    final boolean fullSize;
    final Runnable done;

    PhotoLoadTask(PhotupImageView view, Photo photo, BitmapLruCache cache, boolean fullSize, Runnable done) {
        this.view = view;
        this.photo = photo;
        this.cache = cache;
        this.fullSize = fullSize;
        this.done = done;
    }

    @Override
    public void run() {
        String path = PhotoUtils.getPath(view.getContext().getContentResolver(), photo.getUri());
        if (path == null || Thread.currentThread().isInterrupted()) {
            return;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int target = fullSize ? PhotoCacheManager.getInstance(view.getContext()).getScreenMinSize() : 200;
        int sample = 1;
        while (opts.outWidth / (sample * 2) >= target && opts.outHeight / (sample * 2) >= target) {
            sample *= 2;
        }
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null || Thread.currentThread().isInterrupted()) {
            return;
        }
        final CacheableBitmapDrawable drawable = cache.put(photo.getCacheKey(), bitmap);
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setImageDrawable(drawable);
                photo.setLoaded(true);
                if (done != null) {
                    done.run();
                }
            }
        });
    }
}
