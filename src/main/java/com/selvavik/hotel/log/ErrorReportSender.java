package com.selvavik.hotel.log;

import android.content.Context;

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
 * URL. The URL given to the last constructed sender is the one the static send uses.
 */
public final class ErrorReportSender implements ReportSender {
    private static volatile String reportUrl;

    public ErrorReportSender(String url) {
        reportUrl = url;
    }

    @Override
    public void send(Context context, CrashReportData data) throws ReportSenderException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<ReportField, String> entry : data.entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
        }
        try {
            post(reportUrl, sb.toString());
        } catch (IOException e) {
            throw new ReportSenderException("error report not sent to " + reportUrl, e);
        }
    }

    /**
     * Posts the text to the report URL; returns false when no URL is set or the post failed.
     */
    public static boolean send(String text) {
        try {
            return reportUrl != null && post(reportUrl, text);
        } catch (IOException e) {
            return false;
        }
    }

    private static boolean post(String url, String text) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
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
