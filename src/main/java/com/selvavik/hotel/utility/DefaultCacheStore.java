package com.selvavik.hotel.utility;

import java.io.File;

/**
 * Keeps cached files in one directory, named by the hash of their key. The no-argument store uses
 * the temporary directory.
 */
public class DefaultCacheStore implements CacheStore {

    private final File dir;

    public DefaultCacheStore() {
        this(System.getProperty("java.io.tmpdir"));
    }

    public DefaultCacheStore(String dir) {
        this.dir = new File(dir);
    }

    @Override
    public File getFile(String key) {
        return new File(dir, Integer.toHexString(key.hashCode()));
    }
}
