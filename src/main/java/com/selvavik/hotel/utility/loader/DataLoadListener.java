package com.selvavik.hotel.utility.loader;

import com.selvavik.hotel.utility.image.ImageCallback;

/**
 * Told when the data of a map load has arrived, with its key and bytes. It is an ImageCallback,
 * so that it can be handed to ImageManager.loadImage.
 */
public interface DataLoadListener extends ImageCallback {
    void onMapDataLoaded(String key, byte[] data);

    @Override
    default void onImageLoaded(String url, byte[] data) {
        onMapDataLoaded(url, data);
    }
}
