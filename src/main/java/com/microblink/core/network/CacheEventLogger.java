/*
 * OkHttp event listener that logs each cache miss, hit and conditional hit as a debug line with
 * the request URL.
 */
package com.microblink.core.network;

import com.microblink.core.Timberland;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Response;

public final class CacheEventLogger extends EventListener {

    @Override
    public void cacheMiss(Call request) {
        super.cacheMiss(request);
        logCacheEvent("CACHE_MISS", request);
    }

    @Override
    public void cacheHit(Call request, Response response) {
        super.cacheHit(request, response);
        logCacheEvent("CACHE_HIT", request);
    }

    @Override
    public void cacheConditionalHit(Call request, Response cachedResponse) {
        super.cacheConditionalHit(request, cachedResponse);
        logCacheEvent("CONDITIONAL_CACHE_HIT", request);
    }

    public final void logCacheEvent(String event, Call request) {
        // Any exception while building or writing the line is logged as an error and not rethrown,
        // so logging never fails the HTTP call it observes.
        try {
            Timberland.d("cache-event: %1$s url: %2$s", event, request.request().url().toString());
        } catch (Exception e) {
            Timberland.e(e);
        }
    }
}
