package com.microblink.util;

import android.os.Handler;

/**
 * Interface for job execution
 */
public interface JobExecutor {

    /**
     * Gets the handler used by the executor.
     */
    Handler getHandler();

    /**
     * Post the job runnable.
     *
     * @param r the runnable.
     */
    void postJob(Runnable r);

    /**
     * Posts the job with the delay.
     *
     * @param r          the runnable
     * @param delayMilis the delay in milliseconds
     */
    void postJobDelayed(Runnable r, long delayMilis);
}
