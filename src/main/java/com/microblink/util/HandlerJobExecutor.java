package com.microblink.util;

import android.os.Handler;

/**
 * The default wrapper
 */
public class HandlerJobExecutor implements JobExecutor {

    /**
     * Public and non-final, so it can be replaced; getHandler and both post methods use whatever
     * it holds at call time.
     */
    public Handler handler;

    public HandlerJobExecutor() {
        // A Handler built this way is bound to the looper of the constructing thread, so jobs run
        // on that thread; construction fails on a thread with no looper.
        this.handler = new Handler();
    }

    /**
     * Gets the handler used by the executor.
     */
    @Override
    public Handler getHandler() {
        return handler;
    }

    /**
     * Post the job runnable.
     *
     * @param r the runnable.
     */
    @Override
    public void postJob(Runnable r) {
        handler.post(r);
    }

    /**
     * Posts the job with the delay.
     *
     * @param r          the runnable
     * @param delayMilis the delay in milliseconds
     */
    @Override
    public void postJobDelayed(Runnable r, long delayMilis) {
        handler.postDelayed(r, delayMilis);
    }
}
