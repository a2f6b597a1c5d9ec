/*
 * Appends text entries to one file per day under a named folder on external storage, and follows
 * each entry with a separator line that LogView later splits on. The constructor runs init, which
 * creates the folder or, if it already exists, schedules DeleteOldLogsTask to prune earlier
 * months. It then opens today's yyyy-MM-dd file for appending. write reruns init while the writer
 * is null, and getFile maps a date name back to a file in the same folder.
 */
package com.selvavik.hotel.log.debuglog;

import android.os.Environment;

import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.DateTimeUtil;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.view.InnmallApp;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * 文件日志
 * 日志目录：SDCARD根目录/.com.innmall/hotelmanager/debuglog/<name>
 */
public final class FileLogSource implements LogSource {

    String name;
    String title;
    String path;
    BufferedWriter writer;

    public FileLogSource(String name, String title) {
        this.name = name;
        this.title = title;
        init();
    }

    private void init() {
        try {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                // The path is only set when storage is mounted; name selects the subfolder, such
                // as netlog or crashlog from LogSources.
                path = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/.com.innmall/hotelmanager/debuglog/" + name;
            }
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            } else {
                // Pruning runs asynchronously while today's file is opened below; the filter keeps
                // files of the current month, so today's file is never among those removed.
                TaskExecutor.getInstance().execute(
                        new DeleteOldLogsTask(this, InnmallApp.getInstance(), file));
            }
            file = new File(path + "/"
                    + DateTimeUtil.getNowFormatted("yyyy-MM-dd"));
            if (!file.exists()) {
                file.createNewFile();
            }
            // Append mode keeps entries written earlier the same day; on any failure above, writer
            // stays null and only a debug log is written.
            writer = new BufferedWriter(new FileWriter(file, true));
        } catch (Exception e) {
            LogUtil.logDebug("FileLoggerSource",
                    "FileLoggerSource()-- create dir:" + path + " failed :" + e);
        }
    }

    @Override
    public final boolean write(String content) {
        // Returns false on any exception, including when a rerun of init still leaves writer null.
        boolean result = true;
        try {
            if (writer == null) {
                init();
            }
            writer.write(content);
            // The separator must start with requestEnd------- because LogView's pager ends an
            // entry on such a line.
            writer.write("\nrequestEnd-------------------------\n");
            // Flushing after each entry puts it in the file at once, where a LogView opened later
            // can read it.
            writer.flush();
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    @Override
    public final File getFile(String fileName) {
        // LogView passes today's yyyy-MM-dd string here, which matches the name init created.
        return new File(path + "/" + fileName);
    }


    /**
     * Formats a request as a timestamped URI line plus its params, and writes a placeholder in
     * place of any Cookie header's value; returns an empty string for a null request.
     */
    public static String buildRequestLog(HttpRequestBase request, String params) {
        if (request == null) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append("[" + DateTimeUtil.nowDateTime() + "] ");
        buffer.append(request.getURI());
        buffer.append("\nparams:[");
        buffer.append(params);
        buffer.append("]");
        Header cookie = request.getFirstHeader("Cookie");
        if (cookie != null) {
            buffer.append("\ncookie:[").append("<hidden>").append("]");
        }
        buffer.append("\n");
        return buffer.toString();
    }
}
