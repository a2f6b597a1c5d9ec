package com.selvavik.hotel.webhacker;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class ExceptionUtil {

    public static String getStackTraceString(Throwable e) {
        if (e == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public static String getStackTrace(Throwable e) {
        return getStackTraceString(e);
    }
}
