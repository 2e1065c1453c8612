package com.cyvinex.consumerscan

import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit

object ApiClients {
    private var productionService: ScannerService? = null
    private var apiServiceQs: ScannerService? = null
    private var shortTimeoutService: ScannerService? = null

    val apiService: ScannerService
        get() {
            // Both services are built together on first access and share one client and Gson
            // instance; later calls only choose between them.
            if (productionService == null || apiServiceQs == null) {
                val logging: vf.a_2 = vf.a_2()
                logging.b(vf.a_2.a_3.NONE)

                val okHttpClient: gf.a0_2 =
                    gf.a0_2.a_2()
                        .a(logging)
                        .P(true)
                        .O(20, TimeUnit.SECONDS)
                        .g(20, TimeUnit.SECONDS)
                        .c()
                // Lenient parsing accepts JSON that strict Gson would reject.
                val gson = GsonBuilder().setLenient().create()
                productionService = fg.y_2.b_2()
                    .c("https://receiver.example")
                    .f(okHttpClient)
                    .a(gg.a_2.f(gson))
                    .d()
                    .b(ScannerService::class.java)

                apiServiceQs = fg.y_2.b_2()
                    .c("https://receiver-qs.example")
                    .f(okHttpClient)
                    .a(gg.a_2.f(gson))
                    .d()
                    .b(ScannerService::class.java)
            }
            // Matched ignoring case; any value other than staging selects production.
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
            // Cached separately with its own client using 5-second values instead of 20; it always
            // uses the production base address, whatever the environment.
            if (shortTimeoutService == null) {
                val logging: vf.a_2 = vf.a_2()
                logging.b(vf.a_2.a_3.NONE)

                val okHttpClient: gf.a0_2 =
                    gf.a0_2.a_2()
                        .a(logging)
                        .P(true)
                        .O(5, TimeUnit.SECONDS)
                        .g(5, TimeUnit.SECONDS)
                        .c()

                val gson = GsonBuilder().setLenient().create()
                shortTimeoutService = fg.y_2.b_2()
                    .c("https://receiver.example")
                    .f(okHttpClient)
                    .a(gg.a_2.f(gson))
                    .d()
                    .b(ScannerService::class.java)
            }

            return shortTimeoutService as ScannerService
        }

}
