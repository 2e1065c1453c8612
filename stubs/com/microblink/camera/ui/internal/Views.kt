// Stand-in for the receipt-scanning SDK: it is not served by Maven Central, and its native OCR and camera cannot run here.
package com.microblink.camera.ui.internal

import android.content.Context

/**
 * How far above the overlay's top the previous photo starts, as a fraction of the overlay height,
 * so that only its bottom [visibleFraction] still shows.
 */
internal fun calculateOffsetFromTop(visibleFraction: Float): Float = 1f - visibleFraction

internal fun convertDpToPixels(context: Context, dp: Float): Float =
    dp * context.resources.displayMetrics.density
