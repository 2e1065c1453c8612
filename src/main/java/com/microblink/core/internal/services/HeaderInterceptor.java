/*
 * An OkHttp interceptor that adds the current access token's credentials to each request before
 * passing it down the chain. It fetches the token from the access token manager on every
 * intercept. If that lookup throws, the error and the request URL are logged as JSON, and the
 * request goes on without the added headers. If rebuilding the request fails, that failure is
 * logged and the original request is sent.
 */
package com.microblink.core.internal.services;

import com.microblink.core.AccessToken;
import com.microblink.core.AccessTokenManager;
import com.microblink.core.BlinkReceiptCoreSdk;
import com.microblink.core.Timberland;
import com.microblink.core.internal.SerializationUtils;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(final Chain chain) throws IOException {
        Request request = chain.request();

        AccessToken token = null;

        try {
            token = AccessTokenManager.getInstance(BlinkReceiptCoreSdk.applicationContext()).currentAccessToken();
        } catch (Exception e) {
            try {
                String data = request.url() == null ? null : request.url().toString();
                Timberland.e(SerializationUtils.gson.toJson(new ThrowableResponse(e.toString(), data)));
            } catch (Exception ignore) {
                Timberland.e(ignore);
            }
        }

        if (token != null) {

            // The builder starts from the request's existing headers. Because add appends rather
            // than replaces, any same-named header already on the request stays alongside these.
            final Headers.Builder builder = request.headers().newBuilder();

            builder.add("Api-Token", token.token())
                    .add("uid", String.valueOf(token.uid()))
                    .add("Content-Type", "application/json")
                    .add("Accept", "application/vnd.example+json;version=1");

            try {
                request = request.newBuilder().headers(builder.build()).build();
            } catch (Exception e) {
                Timberland.e(e);
            }
        }

        // Reached on every path, so a missing token or a failed rebuild still sends the request,
        // just without the credential headers.
        return chain.proceed(request);
    }
}
