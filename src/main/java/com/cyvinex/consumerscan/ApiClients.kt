/*
 * Hands out lazily built Retrofit clients for ScannerService. The regular accessor builds a
 * production and a staging service together on first use, sharing one OkHttp client with 20-second
 * timeouts and a lenient Gson converter. It then picks one of the two on each call from the stored
 * environment setting. A separate accessor builds a production-only service with 5-second timeouts
 * for calls that should fail fast. Each service is cached in a nullable field and reused on later
 * accesses.
 */
package com.cyvinex.consumerscan

import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClients {
    /**
     * Cached services stay null until their getter first builds them; the two regular ones are
     * assigned together inside apiService.
     */
    private var productionService: ScannerService? = null
    private var apiServiceQs: ScannerService? = null
    private var shortTimeoutService: ScannerService? = null

    val apiService: ScannerService
        get() {
            // Both services are rebuilt if either one is missing, so they always share the same
            // client and Gson instance.
            if (productionService == null || apiServiceQs == null) {
                val logging: HttpLoggingInterceptor = HttpLoggingInterceptor()
                logging.level = HttpLoggingInterceptor.Level.NONE

                val okHttpClient: OkHttpClient =
                    OkHttpClient.Builder()
                        .addInterceptor(logging)
                        .retryOnConnectionFailure(true)
                        .readTimeout(20, TimeUnit.SECONDS)
                        .connectTimeout(20, TimeUnit.SECONDS)
                        .build()
                // Lenient mode lets Gson accept slightly malformed JSON in responses.
                val gson = GsonBuilder().setLenient().create()
                productionService = Retrofit.Builder()
                    .baseUrl("https://receiver.example")
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build()
                    .create(ScannerService::class.java)

                apiServiceQs = Retrofit.Builder()
                    .baseUrl("https://receiver-qs.example")
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build()
                    .create(ScannerService::class.java)
            }
            // The setting is read on every access and compared ignoring case, so "STAGING" or
            // "Staging" also selects the staging service; any other value falls back to
            // production.
            if (AppPreferences.environment.equals(
                    "staging",
                    true
                )
            ) {
                return apiServiceQs as ScannerService
            }
            return productionService as ScannerService
        }

    val shortTimeoutApiService: ScannerService
        get() {
            if (shortTimeoutService == null) {
                val logging: HttpLoggingInterceptor = HttpLoggingInterceptor()
                logging.level = HttpLoggingInterceptor.Level.NONE

                val okHttpClient: OkHttpClient =
                    OkHttpClient.Builder()
                        .addInterceptor(logging)
                        .retryOnConnectionFailure(true)
                        .readTimeout(5, TimeUnit.SECONDS)
                        .connectTimeout(5, TimeUnit.SECONDS)
                        .build()

                val gson = GsonBuilder().setLenient().create()
                shortTimeoutService = Retrofit.Builder()
                    .baseUrl("https://receiver.example")
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build()
                    .create(ScannerService::class.java)
            }

            return shortTimeoutService as ScannerService
        }

}
