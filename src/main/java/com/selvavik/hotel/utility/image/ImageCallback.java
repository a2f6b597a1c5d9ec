package com.selvavik.hotel.utility.image;

/**
 * Receives the bytes of a loaded image; data is null when loading failed.
 */
public interface ImageCallback {
    void onImageLoaded(String url, byte[] data);
}
