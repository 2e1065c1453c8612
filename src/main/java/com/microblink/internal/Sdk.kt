/*
 * Defines the recognition contract with inert defaults: most open methods return null, false, 0,
 * Unit or the CPU_INDEX sentinel, the three token getters throw IllegalStateException, and the
 * base initialize returns a fixed no-op message. Subclasses share the volatile initialized flag,
 * which initialize sets and destroy clears. The companion create picks the native RecognizerSdk on
 * non-x86 processors and the NONE instance otherwise.
 */
package com.microblink.internal

import android.content.Context
import android.graphics.Bitmap

import androidx.annotation.Keep

import com.microblink.EdgeDetection
import com.microblink.OcrResult
import com.microblink.core.Timberland
import com.microblink.core.internal.Emulators
import com.microblink.core.internal.Processor
import com.microblink.internal.merchant.MerchantDetection

import java.util.ArrayList

@Keep
internal open class Sdk {

    open fun linuxToken(): String =
        throw IllegalStateException("unable to load linux token from defaults")

    open fun scriptsToken(): String =
        throw IllegalStateException("unable to load scripts token from defaults")

    open fun storageToken(): String =
        throw IllegalStateException("unable to load storage token from defaults")

    /**
     * The plain base marks itself initialized although no native work happens; NONE overrides this
     * to stay uninitialized.
     */
    open fun initialize(context: Context, licenseKey: String, licenseeName: String?): String? =
        SDK_NO_OP.also {
            initialized = true
        }

    @Volatile
    var initialized = false

    open fun loadModels(): String? = null

    open fun loyaltyForBannerId(bannerId: Int): Boolean = false

    open fun phoneResults(
        data: String,
        rawResults: ArrayList<String>,
        city: String,
        state: String
    ): MerchantDetection? = null

    open fun yelpPhoneResults(data: String): MerchantDetection? = null

    open fun googlePhoneResults(data: String, rawResults: List<String>): MerchantDetection? = null

    open fun performOcr(
        retailerId: Int,
        ocrCorrections: Boolean,
        bitmap: Bitmap,
        countryCode: String,
        csv: List<List<String>>?,
        needToResetParser: Boolean,
        bannerId: Int,
        invertedOcr: Boolean
    ): OcrResult?= null

    open fun logoDetection(bitmap: Bitmap): ArrayList<LogoResult>? = null

    open fun scanningSessionEnded(): OcrResult? = null

    open fun unlockFeatures(packageName: String) = false

    open fun unloadModels() = Unit

    open fun releaseMemory() = Unit

    open fun cpuPowerIndex() = CPU_INDEX

    open fun destroy() {
        initialized = false
    }

    open fun abnLookup(data: String, rawResults: List<String>): MerchantDetection? = null

    open fun detectEdges(bitmap: Bitmap): EdgeDetection? = null

    open fun blurScore(cameraFramePtr: Long): Int = 0

    open fun filterFrameResults(bitmap: Bitmap): FilterResults? = null

    open fun bannerIds(i: Int) = Unit

    open fun cameraFrame(cameraFramePtr: Long, resultBitmap: Bitmap): Boolean = false

    @Keep
    companion object {
        /**
         * Returned by cpuPowerIndex when no index is measured, here and in RecognizerSdk on
         * failure.
         */
        const val CPU_INDEX = -1.0f
        private const val SDK_NO_OP = "Sdk was initialized with no-op!"

        @JvmField
        val NONE: Sdk = object : Sdk() {

            override fun initialize(
                context: Context,
                licenseKey: String,
                licenseeName: String?
            ): String? {
                // Unlike the base initialize, NONE returns null and keeps the flag false, so the
                // x86 path leaves initialized false after initialize.
                initialized = false
                return null
            }

            override fun destroy() {
                initialized = false
            }
        }

        // Native recognition is unavailable on x86, so the no-op instance is used there
        fun create(processor: Processor): Sdk = when {
            // The native implementation gets the shared Timberland logger, and its construction
            // loads the native library.
            !processor.x86() -> RecognizerSdk(Timberland.logger())
            else -> NONE.also { Timberland.d("x86 emulator=${Emulators.emulator()}") }
        }

    }

}
