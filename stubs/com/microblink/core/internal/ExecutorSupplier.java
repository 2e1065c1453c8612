// Stand-in for the receipt-scanning SDK: it is not served by Maven Central, and its native OCR and camera cannot run here.
package com.microblink.core.internal;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's background threads: one shared pool for disk and network work. The threads are daemons,
 * so they never keep the process alive.
 */
public final class ExecutorSupplier {

    private static ExecutorSupplier instance;

    private final ExecutorService io = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "blinkreceipt-io");
        thread.setDaemon(true);
        return thread;
    });

    private ExecutorSupplier() {
    }

    public static synchronized ExecutorSupplier getInstance() {
        if (instance == null) {
            instance = new ExecutorSupplier();
        }
        return instance;
    }

    public Executor io() {
        return io;
    }
}
