package com.selvavik.hotel.app;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the thread that built the manager. Message 0 (sent from the constructor and by the
 * content observer) means the photo store may have changed: reading the selection drops selected
 * photos that are gone, and PhotoSelectionManager posts their deselection.
 */
final class PhotoCacheHandler extends Handler {
    final PhotoCacheManager manager;

    PhotoCacheHandler(PhotoCacheManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            if (manager.getPhotoSelectionManager() != null) {
                manager.getPhotoSelectionManager().getSelectedPhotos();
            }
        }
    }
}
