/*
 * Lists the receipt fields, each with a display label in propertyName. Because the enum is
 * Serializable, its values can go through Java serialization.
 */
package com.microblink.camera.ui.internal

import java.io.Serializable

/**
 * Represents a potential receipt information category that will be checked during document scan.
 */
enum class ScanCharacteristicsOption(val propertyName: String) : Serializable {

    DATE(propertyName = "Date"),
    TOTAL(propertyName = "Total"),
    MERCHANT(propertyName = "Merchant"),
    SUBTOTAL(propertyName = "Subtotal"),
    TAXES(propertyName = "Taxes"),
    TIME(propertyName = "Time"),
    /**
     * The label differs from the constant name for multi-word entries, using spaces and title
     * case, as in "Store Address".
     */
    STORE_ADDRESS(propertyName = "Store Address"),
    STORE_CITY(propertyName = "Store City"),
    STORE_COUNTRY(propertyName = "Store Country"),
    STORE_STATE(propertyName = "Store State"),
    STORE_ZIP(propertyName = "Store Zip"),
    STORE_PHONE(propertyName = "Store Phone")
}
