/*
 * An image view that shows a photo's bitmap from an in-memory LRU cache or, on a miss, starts a
 * background load on a shared executor. It can also cross-fade a new drawable in over a
 * placeholder. loadPhoto cancels any previous load before it starts a new one, so a reused view
 * doesn't keep an older request in flight.
 */
package com.selvavik.hotel.app.photo.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;

import com.selvavik.hotel.app.PhotoCacheManager;
import com.selvavik.hotel.app.photo.model.Photo;

import java.util.concurrent.Future;

import uk.co.senab.bitmapcache.CacheableImageView;

public class PhotupImageView extends CacheableImageView {
    private boolean transitionEnabled = false;
    /**
     * First layer of the cross-fade; transitionDuration is its length in milliseconds.
     */
    private Drawable placeholder;
    private int transitionDuration;
    private Future<?> loadTask;

    public PhotupImageView(Context context) {
        super(context);
    }

    public PhotupImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void loadPhoto(final Photo photo) {
        if (loadTask != null) {
            // cancel(true) may interrupt a running load. The field is cleared so a cache hit below
            // leaves no stale task reference.
            loadTask.cancel(true);
            loadTask = null;
        }
        // Clears the old image first, so a reused view doesn't show the previous photo while the
        // new one is fetched.
        setImageDrawable(null);
        photo.setLoaded(false);
        final String url = photo.getCacheKey();
        final uk.co.senab.bitmapcache.BitmapLruCache cache = PhotoCacheManager.getInstance(getContext()).getBitmapCache();
        final uk.co.senab.bitmapcache.CacheableBitmapDrawable cached = cache.getFromMemoryCache(url);
        // A cached entry for the key with a valid bitmap is shown at once; any other entry is
        // removed and a background load is submitted.
        if (cached != null && cached.isBitmapValid()) {
            setImageDrawable(cached);
        } else {
            if (cached != null) {
                cache.remove(url);
            }
            // The future is kept so that the next loadPhoto call can cancel this load.
            loadTask = PhotoCacheManager.getInstance(getContext()).getExecutor().submit(new PhotoLoadTask(this, photo, cache, false, null));
        }
    }

    public final void disableTransition() {
        transitionEnabled = false;
    }

    @Override
    public void setImageDrawable(final Drawable drawable) {
        // A null drawable, such as the clear in loadPhoto, is always set directly and never faded.
        if (transitionEnabled && drawable != null) {
            // startTransition fades from the first layer, the placeholder, to the new drawable
            // over transitionDuration milliseconds.
            TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{placeholder, drawable});
            super.setImageDrawable(transitionDrawable);
            transitionDrawable.startTransition(transitionDuration);
        } else {
            super.setImageDrawable(drawable);
        }
    }

}
