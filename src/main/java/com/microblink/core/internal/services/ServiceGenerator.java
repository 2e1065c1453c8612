package com.microblink.core.internal.services;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvinex.consumerscan.ApiConstants;
import com.microblink.core.BlinkReceiptCoreSdk;
import com.microblink.core.Timberland;
import com.microblink.core.network.CacheEventLogger;
import com.microblink.core.internal.SerializationUtils;

import okhttp3.Cache;
import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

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
    private final Retrofit retrofit, retrofitShort;

    private static ServiceGenerator sInstance;
    private static final Object lock = new Object();

    /**
     * Runs only once per process, from getInstance; a null context fails at requireNonNull before
     * anything else is built.
     */
    private ServiceGenerator(@NonNull final Context ctx) {
        // configure support for HTTP calls
        final OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .certificatePinner(
                        new CertificatePinner.Builder()
                                .add(HOSTNAME, "sha256/65+YuK63K2rZr8j6LjWmkY3ldgfWPf7b9F3nLB17nc8=")
                                .add(HOSTNAME, "sha256/8Rw90Ej3Ttt8RRkrg+WYDS9n7IS03bk5bjP/UXPtaY8=")
                                .add(HOSTNAME, "sha256/Ko8tivDrEjiY90yGasP6ZpBU4jwXvHqVvQI0GS3GNdA=")
                                .add(HOSTNAME, "sha256/qmoR5ymgyuni0eyiEBhXDV+R2qHyiwG3rp/KVstl9sM=")
                                .add(HOSTNAME, "sha256/JSMzqOOrtyOT1kmau6zKhgT676hGgczD5VMdRMyJZFA=")
                                .add(HOSTNAME, "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=")
                                .build()
                );

        // configure the disk cache
        final File cacheDirectory = Objects.requireNonNull(ctx).getApplicationContext().getCacheDir();
        // The cache directory comes from the application context, so the singleton keeps no
        // reference to an Activity.
        final CacheEventLogger cacheEventLogger = new CacheEventLogger();
        final Cache cache = new Cache(cacheDirectory, CACHE_SIZE);
        final OkHttpClient httpClient = httpClientBuilder
                .cache(cache)
                .eventListener(cacheEventLogger)
                .retryOnConnectionFailure(false)
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new OfflineInterceptor())
                .build();

        // Built before retrofitShort, which is derived from this instance and its client.
        this.retrofit = new Retrofit.Builder()
                .client(httpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(SerializationUtils.gson))
                .baseUrl(ApiConstants.serverUrl(BASE_HOST))
                .build();

        // Same base and client as retrofit, but with four 10 second values in place of the 30
        // second defaults.
        this.retrofitShort = retrofit.newBuilder()
                .client(httpClient.newBuilder()
                        .retryOnConnectionFailure(false)
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(10, TimeUnit.SECONDS)
                        .callTimeout(10, TimeUnit.SECONDS)
                        .build()
                )
                .build();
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
        return retrofit.create(serviceClass);
    }

    /**
     * Creates an API with a short timeout
     * @param serviceClass the class of the API interface to be created
     * @return the generated service
     */
    @NonNull
    public <S> S createShortService(@NonNull Class<S> serviceClass) {
        return retrofitShort.create(serviceClass);
    }

    /**
     * Computes the duration of a server call
     * @param response the response to compute the call duration for
     * @return server call duration, -1 means error
     */
    public long duration(@NonNull final Response response) {
        // Any exception is logged, and -1 is returned in place of a duration.
        try {
            return response.receivedResponseAtMillis() - response.sentRequestAtMillis();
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
    public String errorMessage(@Nullable final ResponseBody errorBody) {
        // A null body gives a fixed message, and a failure while reading the body gives the
        // exception text, so callers always get a string.
        try {
            return errorBody != null ? errorBody.string() : "unknown error with no error body.";
        } catch (final Exception e) {
            Timberland.e(e);
            return e.toString();
        }
    }
}
