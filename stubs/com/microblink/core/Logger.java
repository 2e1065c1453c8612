// Stand-in for the receipt-scanning SDK: it is not served by Maven Central, and its native OCR and camera cannot run here.
package com.microblink.core;

/**
 * The SDK's log sink; com.microblink.core.logging.DelegatingLogger sends it to Timber.
 */
public interface Logger {

    void enable(boolean enabled);

    Logger tag(String tag);

    void v(String message, Object... args);

    void v(Throwable t);

    void v(Throwable t, String message, Object... args);

    void d(String message, Object... args);

    void d(Throwable t);

    void d(Throwable t, String message, Object... args);

    void i(String message, Object... args);

    void i(Throwable t);

    void i(Throwable t, String message, Object... args);

    void w(String message, Object... args);

    void w(Throwable t);

    void w(Throwable t, String message, Object... args);

    void e(String message, Object... args);

    void e(Throwable t);

    void e(Throwable t, String message, Object... args);

    void wtf(String message, Object... args);

    void wtf(Throwable t);

    void wtf(Throwable t, String message, Object... args);

    void log(int priority, String message, Object... args);

    void log(int priority, Throwable t);

    void log(int priority, Throwable t, String message, Object... args);
}
