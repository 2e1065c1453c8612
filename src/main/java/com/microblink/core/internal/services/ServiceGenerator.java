package com.microblink.core.internal.services;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.BlinkReceiptCoreSdk;
import com.microblink.core.Timberland;
import com.microblink.core.network.CacheEventLogger;
import com.microblink.core.internal.SerializationUtils;

import fg.y_2;

import gf.a0_2;
import gf.c_2;
import gf.e0_2;
import gf.f0_2;
import gf.g_2;

import hg.k_2;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Factory class for building Retrofit service instances.
 *
 * <pre>
 * YourInterface service = ServiceGenerator.getInstance(context).createService(YourInterface.class);
 * </pre>
 */
@Keep
public final class ServiceGenerator {

    /**
     * All timeouts below are in seconds because they are passed with TimeUnit.SECONDS, so 30 means
     * half a minute.
     */
    private static final String BASE_HOST = "https://licensing.service.example";
    private static final String HOSTNAME = "**.service.example";
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the size limit passed with the app cache directory.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;
    private static final long CONNECT_TIMEOUT = 30;
    private static final long READ_TIMEOUT = 30;
    private static final long WRITE_TIMEOUT = 30;

    /**
     * Both are built once in the constructor and shared by every service this singleton creates.
     */
    private final y_2 retrofit, retrofitShort;

    private static ServiceGenerator sInstance;
    private static final Object lock = new Object();

    /**
     * Runs only once per process, from getInstance; a null context fails at requireNonNull before
     * anything else is built.
     */
    private ServiceGenerator(@NonNull final Context ctx) {
        // configure support for HTTP calls
        final a0_2.a_2 httpClientBuilder = new a0_2.a_2()
                .O(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .f0(READ_TIMEOUT, TimeUnit.SECONDS)
                .g(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .f(
                        new g_2.a_2()
                                .a(HOSTNAME, "sha256/65+YuK63K2rZr8j6LjWmkY3ldgfWPf7b9F3nLB17nc8=")
                                .a(HOSTNAME, "sha256/8Rw90Ej3Ttt8RRkrg+WYDS9n7IS03bk5bjP/UXPtaY8=")
                                .a(HOSTNAME, "sha256/Ko8tivDrEjiY90yGasP6ZpBU4jwXvHqVvQI0GS3GNdA=")
                                .a(HOSTNAME, "sha256/qmoR5ymgyuni0eyiEBhXDV+R2qHyiwG3rp/KVstl9sM=")
                                .a(HOSTNAME, "sha256/JSMzqOOrtyOT1kmau6zKhgT676hGgczD5VMdRMyJZFA=")
                                .a(HOSTNAME, "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=")
                                .b()
                );

        // configure the disk cache
        final File cacheDirectory = Objects.requireNonNull(ctx).getApplicationContext().getCacheDir();
        // The cache directory comes from the application context, so the singleton keeps no
        // reference to an Activity.
        final CacheEventLogger cacheEventLogger = new CacheEventLogger();
        final c_2 cache = new c_2(cacheDirectory, CACHE_SIZE);
        final a0_2 httpClient = httpClientBuilder
                .d(cache)
                .i(cacheEventLogger)
                .P(false)
                .a(new HeaderInterceptor())
                .a(new OfflineInterceptor())
                .c();

        // Built before retrofitShort, which is derived from this instance and its client.
        this.retrofit = new y_2.b_2()
                .f(httpClient)
                .a(k_2.f())
                .a(gg.a_2.f(SerializationUtils.gson))
                .c(BASE_HOST)
                .d();

        // Same base and client as retrofit, but with four 10 second values in place of the 30
        // second defaults.
        this.retrofitShort = retrofit.d()
                .f(httpClient.C()
                        .P(false)
                        .O(10, TimeUnit.SECONDS)
                        .f0(10, TimeUnit.SECONDS)
                        .g(10, TimeUnit.SECONDS)
                        .e(10, TimeUnit.SECONDS)
                        .c()
                )
                .d();
    }

    /**
     * Gets an instance of the ServiceGenerator using the application context
     */
    @NonNull
    public static ServiceGenerator getInstance() {
        // The context matters only on the first call; after that the existing instance is
        // returned.
        return getInstance(BlinkReceiptCoreSdk.applicationContext());
    }

    /**
     * Get the single instance of this object
     * @param context the application context
     * @return Retrofit service generator.
     */
    @NonNull
    public static ServiceGenerator getInstance(@NonNull Context context) {
        // The unsynchronized check skips the lock once the instance exists; the second check stops
        // two racing threads from each building one.
        if (sInstance == null) {
            synchronized (lock) {
                if (sInstance == null) {
                    sInstance = new ServiceGenerator(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Creates an API
     * @param serviceClass the class of the API interface to be created
     * @return the generated service
     */
    @NonNull
    public <S> S createService(@NonNull Class<S> serviceClass) {
        return retrofit.b(serviceClass);
    }

    /**
     * Creates an API with a short timeout
     * @param serviceClass the class of the API interface to be created
     * @return the generated service
     */
    @NonNull
    public <S> S createShortService(@NonNull Class<S> serviceClass) {
        return retrofitShort.b(serviceClass);
    }

    /**
     * Computes the duration of a server call
     * @param response the response to compute the call duration for
     * @return server call duration, -1 means error
     */
    public long duration(@NonNull final e0_2 response) {
        // Any exception is logged, and -1 is returned in place of a duration.
        try {
            return response.m0() - response.r0();
        } catch (final Exception e) {
            Timberland.e(e);
        }
        return -1L;
    }

    /**
     * Computes the error message from response error body
     * @param errorBody the response body of the error
     * @return the message string to be extracted from the error body.
     */
    @NonNull
    public String errorMessage(@Nullable final f0_2 errorBody) {
        // A null body gives a fixed message, and a failure while reading the body gives the
        // exception text, so callers always get a string.
        try {
            return errorBody != null ? errorBody.A() : "unknown error with no error body.";
        } catch (final Exception e) {
            Timberland.e(e);
            return e.toString();
        }
    }
}
