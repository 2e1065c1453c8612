/*
 * Lazily builds and caches Retrofit CSAPIService clients that share lenient Gson parsing and post
 * callbacks to the main looper. consumerScanService builds a production and a staging client
 * together. On every call it picks one by the stored environment preference.
 * consumerScanServiceForDynamicUrl keeps one separate client with shorter timeouts. Logging
 * interceptors are attached at level NONE, so they log nothing.
 */
package com.cyvinex.consumerscan

import android.os.Handler
import android.os.Looper

import com.google.gson.GsonBuilder

import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object OldApiRetrofitClient {

    private var csApiServiceProd: CSAPIService? = null
    private var csApiServiceStaging: CSAPIService? = null
    private var dynamicUrl: CSAPIService? = null

    // Callbacks run on the main thread, as Retrofit runs them on Android's own VM.
    private val mainThread = Executor { Handler(Looper.getMainLooper()).post(it) }

    @JvmStatic
    val consumerScanService: CSAPIService?
        get() {
            if (csApiServiceProd == null || csApiServiceStaging == null) {
                val interceptor = HttpLoggingInterceptor()
                interceptor.level = HttpLoggingInterceptor.Level.NONE
                val client = OkHttpClient.Builder().addInterceptor(interceptor).retryOnConnectionFailure(true).readTimeout(20, TimeUnit.SECONDS).connectTimeout(20, TimeUnit.SECONDS).build()
                val gson = GsonBuilder().setLenient().create()
                csApiServiceProd = Retrofit.Builder().baseUrl(ApiConstants.serverUrl("https://receiver.example")).client(client).callbackExecutor(mainThread).addConverterFactory(GsonConverterFactory.create(gson)).build().create(CSAPIService::class.java)
                csApiServiceStaging = Retrofit.Builder().baseUrl(ApiConstants.serverUrl("https://receiver-staging.example")).client(client).callbackExecutor(mainThread).addConverterFactory(GsonConverterFactory.create(gson)).build().create(CSAPIService::class.java)
            }
            // Matching is case-insensitive, so "Staging" selects staging too. Any other value,
            // including an empty one, selects production.
            return if (CSPreference.getEnvironment().equals("staging", ignoreCase = true)) csApiServiceStaging else csApiServiceProd
        }

    @JvmStatic
    val consumerScanServiceForDynamicUrl: CSAPIService?
        get() {
            if (dynamicUrl == null) {
                val interceptor = HttpLoggingInterceptor()
                interceptor.level = HttpLoggingInterceptor.Level.NONE
                // Uses 5-second read and connect timeouts instead of the 20 seconds used above.
                // Once built, the client is reused with the base URL it was created with.
                val client = OkHttpClient.Builder().addInterceptor(interceptor).retryOnConnectionFailure(true).readTimeout(5, TimeUnit.SECONDS).connectTimeout(5, TimeUnit.SECONDS).build()
                val gson = GsonBuilder().setLenient().create()
                dynamicUrl = Retrofit.Builder().baseUrl(ApiConstants.serverUrl("https://receiver.example")).client(client).callbackExecutor(mainThread).addConverterFactory(GsonConverterFactory.create(gson)).build().create(CSAPIService::class.java)
            }
            return dynamicUrl
        }
}
