package com.selvavik.hotel.utility.image;

/**
 * An ImageCallback written as onDownloaded, so that it can be handed to ImageManager.loadImage.
 */
public interface DownloadCallback extends ImageCallback {
    void onDownloaded(String url, byte[] bytes);

    @Override
    default void onImageLoaded(String url, byte[] data) {
        onDownloaded(url, data);
    }
}
