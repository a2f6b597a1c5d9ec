/*
 * FileLogSource fulfils this contract: write appends an entry and reports success, and getFile
 * maps a key to a file.
 */
package com.selvavik.hotel.log.debuglog;

import java.io.File;

public interface LogSource {
    boolean write(String content);

    File getFile(String key);
}
