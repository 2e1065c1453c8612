/*
 * An OkHttp interceptor that stops a request before the network when the SDK reports offline or
 * the application context lacks the INTERNET permission. In that case it answers with a synthetic
 * 400 response whose JSON body is a serialised NetworkOffline; otherwise the request proceeds
 * unchanged. An exception while checking or building that response is logged and becomes a 500
 * response with no body and the exception text as its message.
 */
package com.microblink.core.internal.services;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.microblink.core.BlinkReceiptCoreSdk;
import com.microblink.core.Timberland;
import com.microblink.core.internal.SerializationUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class OfflineInterceptor implements Interceptor {
    /**
     * A null context counts as lacking the permission, so requests are blocked until the
     * application context is available.
     */
    public final boolean hasInternetPermission(final Context context) {
        return context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public Response intercept(final Chain chain) throws IOException {
        try {
            if (BlinkReceiptCoreSdk.networkOffline() || !hasInternetPermission(BlinkReceiptCoreSdk.applicationContext())) {
                final String json = SerializationUtils.gson.toJson(new NetworkOffline());

                // Code 400 makes isSuccessful false, so callers such as LicenseServiceImpl take
                // their fallback path instead of reading this body as a real result.
                return new Response.Builder()
                        .body(ResponseBody.Companion.create(json, MediaType.get("application/json")))
                        .request(chain.request())
                        .protocol(Protocol.HTTP_1_1)
                        .message("OK")
                        .code(400)
                        .build();
            }
        } catch (Exception e) {
            Timberland.e(e);

            return new Response.Builder()
                    .request(chain.request())
                    .protocol(Protocol.HTTP_1_1)
                    .message(e.toString())
                    .code(500)
                    .build();
        }

        // This call sits outside the try, so IOExceptions from the real network propagate to the
        // caller rather than becoming a 500 response.
        return chain.proceed(chain.request());
    }
}
