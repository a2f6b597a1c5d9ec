package com.selvavik.hotel.log;

import android.content.Context;

import com.selvavik.hotel.protocol.BaseProtocol;

import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Sends crash reports (from ACRA) and the app's own error texts as a plain-text POST to the report
 * path on the app's server (AppConstants.serverUrl at the time of sending). The path given to the
 * last constructed sender is the one the static send uses.
 */
public final class ErrorReportSender implements ReportSender {
    private static volatile String reportPath;

    public ErrorReportSender(String path) {
        reportPath = path;
    }

    @Override
    public void send(Context context, CrashReportData data) throws ReportSenderException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<ReportField, String> entry : data.entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
        }
        try {
            post(reportPath, sb.toString());
        } catch (IOException e) {
            throw new ReportSenderException("error report not sent to " + reportPath, e);
        }
    }

    /**
     * Posts the text to the report path; returns false when no path is set or the post failed.
     */
    public static boolean send(String text) {
        try {
            return reportPath != null && post(reportPath, text);
        } catch (IOException e) {
            return false;
        }
    }

    private static boolean post(String path, String text) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(BaseProtocol.buildUrl(path)).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(text.getBytes("UTF-8"));
            out.close();
            return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
        } finally {
            conn.disconnect();
        }
    }
}
