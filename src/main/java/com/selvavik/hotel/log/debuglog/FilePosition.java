/*
 * Paging cursor for LogView: offset is where the current page starts, and bytesRead is the summed
 * line length that page consumed.
 */
package com.selvavik.hotel.log.debuglog;

final class FilePosition {
    public long offset;
    public long bytesRead;
}
