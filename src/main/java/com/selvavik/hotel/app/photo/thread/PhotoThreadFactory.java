package com.selvavik.hotel.app.photo.thread;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/**
 * Background-priority threads for decoding photos, so the grid stays smooth.
 */
public class PhotoThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(final Runnable r) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                r.run();
            }
        }, "PhotoThread");
        return t;
    }
}
