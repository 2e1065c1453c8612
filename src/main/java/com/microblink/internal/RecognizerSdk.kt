/*
 * Backs the Sdk contract with native code: construction loads the native library, and each
 * override forwards its arguments to a private external function. Most overrides catch any
 * Throwable, log it and return a neutral fallback such as null, 0, false, CPU_INDEX or a stack
 * trace string, so native failures stay inside this class. The token getters and the OCR, session
 * end, banner, loyalty and unlock calls invoke native code with no catch, so their exceptions
 * reach the caller. The inherited initialized flag is set by initialize and cleared through
 * destroy.
 */
package com.microblink.internal

import android.content.Context
import android.graphics.Bitmap

import androidx.annotation.Keep

import com.microblink.EdgeDetection
import com.microblink.OcrResult
import com.microblink.core.Logger
import com.microblink.internal.merchant.MerchantDetection

import java.util.ArrayList

/**
 * Keeps the class from removal or renaming during code shrinking; the external functions are bound
 * to native code by class and method name.
 */
@Keep
internal class RecognizerSdk(private val logger: Logger) : Sdk() {

    init {
        // Runs before any external function can be called, since each one needs the library
        // already loaded.
        NativeLibraryLoader.loadNativeLibrary()
    }

    private external fun initializeNative(
        context: Context,
        licenseKey: String,
        licenseeName: String?
    ): String?

    private external fun loadModelsAndReserveMemory(): String?

    private external fun detectEdgesInBitmap(bitmap: Bitmap): EdgeDetection?
    private external fun processABNLookup(data: String, rawResults: List<String>): MerchantDetection?
    private external fun frameBlurScore(cameraFramePtr: Long): Int
    private external fun filterFrameForResults(bitmap: Bitmap): FilterResults?
    private external fun bannerId(id: Int)
    private external fun linux(): String
    private external fun processCameraFrame(cameraFramePtr: Long, resultBitmap: Bitmap): Boolean
    private external fun processGooglePhoneResults(
        data: String,
        rawResults: List<String>
    ): MerchantDetection?

    private external fun loyaltyForBanner(bannerId: Int): Boolean
    private external fun performDeepOcr(
        retailerId: Int,
        ocrCorrections: Boolean,
        bitmap: Bitmap,
        countryCode: String,
        csv: List<List<String>>?,
        needToResetParser: Boolean,
        bannerId: Int,
        invertedOcr: Boolean
    ): OcrResult?

    private external fun performLogoDetection(bitmap: Bitmap): ArrayList<LogoResult>?
    private external fun processDbPhoneResults(
        data: String,
        rawResults: ArrayList<String>,
        city: String,
        state: String
    ): MerchantDetection?

    private external fun processYelpPhoneResults(data: String): MerchantDetection?
    private external fun scanningSessionHasEnded(): OcrResult?
    private external fun unlockFeature(packageName: String): Boolean
    private external fun storage(): String
    private external fun scripts(): String
    private external fun terminate()
    private external fun powerIndex(): Float
    private external fun releaseReservedMemory()
    private external fun unloadAllModels()

    override fun abnLookup(data: String, rawResults: List<String>): MerchantDetection? =
        try {
            processABNLookup(data, rawResults)
        } catch (e: Throwable) {
            logger.e(e)
            null
        }

    override fun bannerIds(i: Int) = bannerId(i)

    override fun blurScore(cameraFramePtr: Long): Int = try {
        frameBlurScore(cameraFramePtr)
    } catch (e: Throwable) {
        logger.e(e)
        // Zero matches the base class default, so a failed score looks the same as the no-op
        // result.
        0
    }

    override fun cameraFrame(cameraFramePtr: Long, resultBitmap: Bitmap): Boolean = try {
        processCameraFrame(cameraFramePtr, resultBitmap)
    } catch (e: Throwable) {
        logger.e(e)
        false
    }

    override fun cpuPowerIndex(): Float = try {
        powerIndex().also { logger.d("cpu power index $it") }
    } catch (e: Throwable) {
        logger.e(e)
        // Reports the shared -1.0f sentinel, the same value the base class returns, when the
        // native read fails.
        CPU_INDEX
    }

    override fun destroy() = try {
        // terminate runs first; if it throws, super.destroy is skipped and the initialized flag
        // keeps its value.
        terminate()
        super.destroy()
    } catch (e: Throwable) {
        logger.e(e)
    }

    override fun detectEdges(bitmap: Bitmap): EdgeDetection? = try {
        detectEdgesInBitmap(bitmap)
    } catch (e: Throwable) {
        logger.e(e)
        null
    }

    override fun filterFrameResults(bitmap: Bitmap): FilterResults? = try {
        filterFrameForResults(bitmap)
    } catch (e: Throwable) {
        logger.e(e)
        null
    }

    override fun googlePhoneResults(data: String, rawResults: List<String>): MerchantDetection? =
        try {
            processGooglePhoneResults(data, rawResults)
        } catch (e: Throwable) {
            logger.e(e)
            null
        }

    override fun initialize(context: Context, licenseKey: String, licenseeName: String?): String? =
        try {
            // The flag is set whenever the native call returns normally, even with null; a
            // non-null message is logged at error level and returned unchanged.
            initializeNative(context, licenseKey, licenseeName)?.also {
                logger.e("sdk initialize message $it")
            }.also {
                initialized = true
            }
        } catch (e: Throwable) {
            logger.e(e)
            // On failure the flag is cleared and the stack trace text is returned, so callers get
            // a string both for a native message and for an exception.
            initialized = false
            e.stackTraceToString()
        }

    /**
     * These token getters replace the throwing base defaults with native values, without a catch.
     */
    override fun linuxToken(): String = linux()

    override fun loadModels(): String? = try {
        loadModelsAndReserveMemory()
    } catch (e: Throwable) {
        logger.e(e)
        // As in initialize, a failure comes back as stack trace text rather than null, while null
        // means the native loader returned nothing.
        e.stackTraceToString()
    }

    override fun logoDetection(bitmap: Bitmap): ArrayList<LogoResult>? = try {
        performLogoDetection(bitmap)
    } catch (e: Throwable) {
        logger.e(e)
        null
    }

    override fun loyaltyForBannerId(bannerId: Int): Boolean = loyaltyForBanner(bannerId)

    override fun performOcr(
        retailerId: Int,
        ocrCorrections: Boolean,
        bitmap: Bitmap,
        countryCode: String,
        csv: List<List<String>>?,
        needToResetParser: Boolean,
        bannerId: Int,
        invertedOcr: Boolean,
    ) = performDeepOcr(
        retailerId, ocrCorrections,
        bitmap, countryCode, csv,
        needToResetParser, bannerId, invertedOcr
    )?.also {
        // No catch here; a non-null result is logged at debug level before the same object is
        // returned, and null passes through silently.
        logger.d("ocr results $it")
    }

    override fun phoneResults(
        data: String,
        rawResults: ArrayList<String>,
        city: String,
        state: String
    ): MerchantDetection? =
        try {
            processDbPhoneResults(data, rawResults, city, state)
        } catch (e: Throwable) {
            logger.e(e)
            null
        }

    override fun releaseMemory() {
        try {
            // Failures while releasing memory, as with unloading models below, are only logged, so
            // the caller carries on.
            releaseReservedMemory()
        } catch (e: Throwable) {
            logger.e(e)
        }
    }

    override fun scanningSessionEnded(): OcrResult? = scanningSessionHasEnded()

    override fun scriptsToken(): String = scripts()

    override fun storageToken(): String = storage()

    override fun unloadModels() {
        try {
            unloadAllModels()
        } catch (e: Throwable) {
            logger.e(e)
        }
    }

    override fun unlockFeatures(packageName: String) = unlockFeature(packageName)

    override fun yelpPhoneResults(data: String): MerchantDetection? =
        try {
            processYelpPhoneResults(data)
        } catch (e: Throwable) {
            logger.e(e)
            null
        }

}
