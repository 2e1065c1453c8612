package com.microblink.camera.ui.internal

/**
 * One extracted field. Entries with isFound false trigger the missing-data tooltip, and any such
 * entry keeps the finish button from being activated.
 */
internal data class ScanCharacteristicItem(
    val name: String,
    val isFound: Boolean
)
