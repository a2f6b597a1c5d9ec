/*
 * A background dialog task that gzips one log file. LogView builds it with its current log file
 * and attaches ShareResultListener, which reads the task's result as a path string.
 */
package com.selvavik.hotel.log.debuglog;

import android.content.Context;

import com.selvavik.hotel.task.AsyncDialogTask;

import java.io.File;

public final class CompressTask extends AsyncDialogTask {
    final LogView logView;
    private File file;

    @Override
    protected final Object requestData() {
        // Yields the path of the new .gzip file, or null when compression threw.
        return LogView.compressFile(file);
    }

    public CompressTask(LogView logView, Context context, File file) {
        super(context, "正在压缩");
        this.logView = logView;
        this.file = file;
    }
}
