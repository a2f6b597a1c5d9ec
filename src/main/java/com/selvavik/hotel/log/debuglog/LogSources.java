/*
 * Holds the two process-wide log sources, each created on its first request: network entries in
 * the netlog folder and crash entries in the crashlog folder.
 */
package com.selvavik.hotel.log.debuglog;

public final class LogSources {
    private static LogSource debugLogSource;
    private static LogSource crashLogSource;

    public static LogSource getDebugLogSource() {
        if (debugLogSource == null) {
            debugLogSource = new FileLogSource("netlog", "网络日志");
        }
        return debugLogSource;
    }

    public static LogSource getCrashLogSource() {
        if (crashLogSource == null) {
            crashLogSource = new FileLogSource("crashlog", "异常日志");
        }
        return crashLogSource;
    }
}
