package com.selvavik.hotel.app;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Watches the media store; each change is handed to the manager's handler as message 0.
 */
final class PhotoContentObserver extends ContentObserver {
    final PhotoCacheManager manager;

    PhotoContentObserver(PhotoCacheManager manager, Handler handler) {
        super(handler);
        this.manager = manager;
    }

    @Override
    public void onChange(boolean selfChange) {
        manager.handler.sendEmptyMessage(0);
    }
}
