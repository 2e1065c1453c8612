package com.microblink.core.network;

import com.microblink.core.Timberland;

import gf.e0_2;
import gf.e_2;
import gf.r_2;

public final class CacheEventLogger extends r_2 {

    @Override
    public void cacheMiss(e_2 request) {
        // The base handling runs before logging, so a failure while logging cannot skip it.
        super.cacheMiss(request);
        logCacheEvent("CACHE_MISS", request);
    }

    @Override
    public void cacheHit(e_2 request, e0_2 response) {
        super.cacheHit(request, response);
        logCacheEvent("CACHE_HIT", request);
    }

    @Override
    public void cacheConditionalHit(e_2 request, e0_2 cachedResponse) {
        super.cacheConditionalHit(request, cachedResponse);
        logCacheEvent("CONDITIONAL_CACHE_HIT", request);
    }

    public final void logCacheEvent(String event, e_2 request) {
        // Any exception here is logged and swallowed, so a cache callback never fails because of
        // logging.
        try {
            Timberland.d("cache-event: %1$s url: %2$s", event, request.a().l().toString());
        } catch (Exception e) {
            Timberland.e(e);
        }
    }
}
