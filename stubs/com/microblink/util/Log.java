// Stand-in for the receipt-scanning SDK: it is not served by Maven Central, and its native OCR and camera cannot run here.
package com.microblink.util;

/**
 * The native library's log level. There is no native library here, so the level is only kept.
 */
public final class Log {

    public enum LogLevel {
        LOG_WARNINGS_AND_ERRORS,
        LOG_DEBUG
    }

    private static volatile LogLevel logLevel = LogLevel.LOG_WARNINGS_AND_ERRORS;

    private Log() {
    }

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }
}
