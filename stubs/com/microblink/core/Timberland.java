// Stand-in for the receipt-scanning SDK: it is not served by Maven Central, and its native OCR and camera cannot run here.
package com.microblink.core;

import com.microblink.core.logging.DelegatingLogger;

/**
 * The SDK's static log front. Everything goes to the current logger, a DelegatingLogger (Timber)
 * unless BlinkReceiptSdk.logger(...) sets another; enable(...) switches that logger on or off.
 */
public final class Timberland {

    private static volatile Logger logger = new DelegatingLogger();

    private Timberland() {
    }

    public static Logger logger() {
        return logger;
    }

    public static void logger(Logger logger) {
        Timberland.logger = logger;
    }

    public static void enable(boolean enabled) {
        logger.enable(enabled);
    }

    public static Logger tag(String tag) {
        return logger.tag(tag);
    }

    public static void d(String message, Object... args) {
        logger.d(message, args);
    }

    public static void w(String message, Object... args) {
        logger.w(message, args);
    }

    public static void e(String message, Object... args) {
        logger.e(message, args);
    }

    public static void e(Throwable t) {
        logger.e(t);
    }
}
