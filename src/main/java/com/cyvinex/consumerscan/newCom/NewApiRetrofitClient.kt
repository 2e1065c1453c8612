package com.cyvinex.consumerscan.newCom

import com.google.gson.GsonBuilder
import com.cyvinex.consumerscan.CSPreference
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The Retrofit Client class which contains the OkHTTPClient connection and the Retrofit instances for the
 * staging and prod base urls.
 */
object NewApiRetrofitClient {
    private const val BASE_URL_PROD = "https://api.example" // Base Url prod
    private const val BASE_URL_STAGING = "https://api-staging.example" // Base Url stage

    /**
     * OkHTTPClient object
     *
     * @return OkHTTPClient Object - required for retrofit client call
     */
    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient()
    }

    /**
     * Retrofit Object - lazy loading happens here while first execution of a call
     *
     * @return retrofit object for staging base url
     */
    private val retrofitStaging: Retrofit by lazy {
        // Retrofit tries converter factories in the order added, so NullOnEmptyConverterFactory
        // must precede Gson, which accepts every type.
        Retrofit.Builder()
            .baseUrl(BASE_URL_STAGING)
            .addConverterFactory(NullOnEmptyConverterFactory())
                .addConverterFactory(
                    GsonConverterFactory.create(
                        GsonBuilder().setLenient().create()
                    )
                )
            .client(okHttpClientAddition())
            .build()
    }

    /**
     * Retrofit Object - lazy loading happens here while first execution of a call
     *
     * @return retrofit object for prod base url
     */
    private val retrofitProd: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL_PROD)
            .addConverterFactory(NullOnEmptyConverterFactory())
                .addConverterFactory(
                    GsonConverterFactory.create(
                        GsonBuilder().setLenient().create()
                    )
                )
            .client(okHttpClientAddition())
            .build()
    }

    /**
     * Set the HTTPClient time out and logger level, which help to debug the log responses and the performance of api call
     *
     * @return the OkHTTPClient with the added attributes
     */
    internal fun okHttpClientAddition(): OkHttpClient {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
            .apply {
                // Level NONE makes the interceptor log nothing, so request and response bodies
                // never reach the log.
                level = HttpLoggingInterceptor.Level.NONE
            }

        // newBuilder shares the base client's connection pool and dispatcher; each call still
        // builds a new client.
        return okHttpClient.newBuilder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(
                httpLoggingInterceptor
            )
            .retryOnConnectionFailure(true)
            .build()
    }

    /**
     * For creating retrofit service which helps in generating api calls
     *
     * @param tClass api call interface class
     * @return retrofit call ready interface call
     */
    fun <T> createService(tClass: Class<T>): T {
        // Only "staging" in any letter case selects staging; every other value selects prod. The
        // environment is read on each call, but each Retrofit instance is built once.
        return when (CSPreference.getEnvironment().equals("staging", true)){
            true-> retrofitStaging.create(tClass)
            false-> retrofitProd.create(tClass)
        }
    }

}
