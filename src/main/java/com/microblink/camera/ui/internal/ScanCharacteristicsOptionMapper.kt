/*
 * Turns one frame's recognition results into a found or not-found flag for each requested receipt
 * field. Each option in the constructor list is looked up in a shared static table of extractor
 * lambdas. An option counts as found when its lambda returns a non-null value. Callers pass the
 * current frame and merchant results to mapReceiptDataItemFromFrameResult and get one item per
 * option back.
 */
package com.microblink.camera.ui.internal

import com.microblink.FrameResults
import com.microblink.MerchantRecognizerResult

internal class ScanCharacteristicsOptionMapper(
    private val options: List<ScanCharacteristicsOption>,
) {
    /**
     * The safe call on the table lookup makes isFound false when an option has no table entry, and
     * a null frame or merchant result also gives false.
     */
    private fun createReceiptDataItem(
        key: ScanCharacteristicsOption,
        frameResults: FrameResults?,
        merchantResults: MerchantRecognizerResult?,
    ): ScanCharacteristicItem =
        ScanCharacteristicItem(
            name = key.name,
            isFound = map[key]?.invoke(frameResults, merchantResults) != null,
        )

    /**
     * The output keeps the order of options and repeats any duplicates, and an empty options list
     * gives an empty list.
     */
    internal fun mapReceiptDataItemFromFrameResult(
        frameResults: FrameResults?,
        merchantResults: MerchantRecognizerResult?,
    ): List<ScanCharacteristicItem> =
        options.map { key ->
            createReceiptDataItem(key, frameResults, merchantResults)
        }

    private companion object {
        /**
         * MERCHANT prefers the merchant recognizer's name and falls back to the frame's merchant
         * name, so a null merchantResults with a non-null merchantName() still counts as found;
         * every other entry reads only frameResults.
         */
        val map =
            mapOf<ScanCharacteristicsOption, (FrameResults?, MerchantRecognizerResult?) -> Any?>(
                ScanCharacteristicsOption.DATE to { frameResults, _ ->
                    frameResults?.receiptDate()
                },
                ScanCharacteristicsOption.TOTAL to { frameResults, _ ->
                    frameResults?.total()
                },
                ScanCharacteristicsOption.MERCHANT to { frameResults, merchantResult ->
                    merchantResult?.name ?: frameResults?.merchantName()
                },
                ScanCharacteristicsOption.SUBTOTAL to { frameResults, _ ->
                    frameResults?.subtotal()
                },
                ScanCharacteristicsOption.STORE_ADDRESS to { frameResults, _ ->
                    frameResults?.storeAddress()
                },
                ScanCharacteristicsOption.STORE_CITY to { frameResults, _ ->
                    frameResults?.storeCity()
                },
                ScanCharacteristicsOption.STORE_COUNTRY to { frameResults, _ ->
                    frameResults?.storeCountry()
                },
                ScanCharacteristicsOption.STORE_STATE to { frameResults, _ ->
                    frameResults?.storeState()
                },
                ScanCharacteristicsOption.STORE_ZIP to { frameResults, _ ->
                    frameResults?.storeZip()
                },
                ScanCharacteristicsOption.STORE_PHONE to { frameResults, _ ->
                    frameResults?.storePhone()
                },
                ScanCharacteristicsOption.TIME to { frameResults, _ ->
                    frameResults?.receiptTime()
                },
                ScanCharacteristicsOption.TAXES to { frameResults, _ ->
                    frameResults?.taxes()
                },
            )
    }
}
