/*
 * Builds Retrofit service proxies for a staging or production backend. Each createService call
 * derives a new OkHttpClient with the requested connect and read timeouts from one lazily made
 * base client, and stores it in `client`. It then takes the environment's cached Retrofit and
 * rebinds it to that client. The Retrofit lazies read `client` when first evaluated, so
 * createService must assign it before they run.
 */
package app.api

import com.google.gson.GsonBuilder
import com.cyvinex.consumerscan.ApiConstants
import com.cyvinex.consumerscan.TillrollPreferences
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object ApiClient  {

    /**
     * Replaced on every createService call; reading it before the first assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var client: OkHttpClient

    private val clientLazy = lazy { OkHttpClient() }
    private fun getDefaultClient(): OkHttpClient {
        return clientLazy.value
    }

    /**
     * Retrofit tries converter factories in registration order, so ApiConverterFactory gets first
     * chance before lenient Gson.
     */
    private val stagingRetrofitLazy = lazy {
        Retrofit.Builder()
            .baseUrl(ApiConstants.serverUrl("https://api-staging.example"))
            .addConverterFactory(ApiConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
            .client(client)
            .build()
    }

    private fun getStagingRetrofit(): Retrofit {
        return stagingRetrofitLazy.value
    }

    private val prodRetrofitLazy = lazy {
        Retrofit.Builder()
            .baseUrl(ApiConstants.serverUrl("https://api.example"))
            .addConverterFactory(ApiConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
            .client(client)
            .build()
    }

    private fun getProdRetrofit(): Retrofit {
        return prodRetrofitLazy.value
    }

    /**
     * newBuilder reuses the base client's connection pool; with the default of 20, connect and
     * read timeouts both become 20 seconds.
     */
    private fun buildClient(timeoutSeconds: Long): OkHttpClient {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.NONE

        return getDefaultClient()
            .newBuilder()
            .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .addInterceptor(httpLoggingInterceptor)
            .retryOnConnectionFailure(true)
            .build()
    }

    fun <T> createService(tClass: Class<T>, timeoutSeconds: Long = 20): T {
        client = buildClient(timeoutSeconds)
        // The configured environment selects the staging or production backend
        val retrofit = if (TillrollPreferences.getEnvironment().equals("staging", true)) {
            getStagingRetrofit()
        } else {
            getProdRetrofit()
        }
        // Swapping in the fresh client makes this call's timeout apply, even though the cached
        // Retrofit was built with an earlier client.
        return retrofit.newBuilder().client(client).build().create(tClass)
    }
}
