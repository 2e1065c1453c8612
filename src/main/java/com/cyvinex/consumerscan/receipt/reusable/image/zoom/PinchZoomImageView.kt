/*
 * Offers ZoomImageView under its own name, built from a context and a non-null attribute set.
 */
package com.cyvinex.consumerscan.receipt.reusable.image.zoom

import android.content.Context
import android.util.AttributeSet

class PinchZoomImageView(
    context: Context,
    attrs: AttributeSet
) : ZoomImageView(
    context,
    attrs
) {

    init {
        setup()
    }

    private fun setup() {
    }
}
