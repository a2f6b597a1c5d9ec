package com.selvavik.hotel.utility;

import android.util.Log;

import com.selvavik.hotel.view.InnmallApp;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Log helper of the older screens: levelled lines go to the Android log; logToFile appends a
 * timestamped line to a file in the app's files directory.
 */
public final class Logger {

    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logToFile(String fileName, String msg) {
        Log.d(fileName, String.valueOf(msg));
        InnmallApp app = InnmallApp.getInstance();
        if (app == null) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        FileWriter writer = null;
        try {
            writer = new FileWriter(new File(app.getFilesDir(), fileName), true);
            writer.write(time + " " + msg + "\n");
        } catch (IOException e) {
            Log.e("Logger", "logToFile " + fileName + ": " + e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
