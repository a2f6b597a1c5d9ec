package com.selvavik.hotel.utility;

import java.io.File;

/**
 * Where a BitmapCache keeps the files of its images.
 */
public interface CacheStore {

    File getFile(String key);
}
