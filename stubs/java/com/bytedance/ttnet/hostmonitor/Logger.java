// Stand-in for the host SDK's network logger: writes to android.util.Log at DEBUG level.
package com.bytedance.ttnet.hostmonitor;

import android.util.Log;

public class Logger {
    public enum LogLevel { DEBUG, OFF }

    private static LogLevel level = LogLevel.OFF;

    public static void setLogLevel(LogLevel logLevel) {
        level = logLevel;
    }

    public static void debug(String tag, String message) {
        if (level == LogLevel.DEBUG) {
            Log.d(tag, message);
        }
    }
}
