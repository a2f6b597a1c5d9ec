package com.selvavik.hotel.utility.image;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a downloaded image only up to MAX_BYTES; what lies beyond reads as the end of the stream.
 */
final class LimitedInputStream extends FilterInputStream {
    static final int MAX_BYTES = 10 * 1024 * 1024;
    private int remaining = MAX_BYTES;

    LimitedInputStream(InputStream in) {
        super(in);
    }

    @Override
    public int read() throws IOException {
        if (remaining <= 0) {
            return -1;
        }
        int b = super.read();
        if (b != -1) {
            remaining--;
        }
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        if (remaining <= 0) {
            return -1;
        }
        int n = super.read(buffer, offset, Math.min(count, remaining));
        if (n > 0) {
            remaining -= n;
        }
        return n;
    }

    @Override
    public long skip(long n) throws IOException {
        long skipped = super.skip(Math.min(n, remaining));
        remaining -= (int) skipped;
        return skipped;
    }
}
