// Stand-in for the receipt-scanning SDK: it is not served by Maven Central, and its native OCR and camera cannot run here.
package com.microblink.camera.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.microblink.camera.ui.databinding.DynamicViewPortBinding

/**
 * Shades the preview outside the scan region: setViewPort moves the window's edges, given as
 * fractions of the view's width and height.
 */
class DynamicViewPort @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val binding = DynamicViewPortBinding.inflate(LayoutInflater.from(context), this, true)

    fun setViewPort(left: Float, top: Float, right: Float, bottom: Float) {
        binding.startGuideline.setGuidelinePercent(left)
        binding.topGuideline.setGuidelinePercent(top)
        binding.endGuideline.setGuidelinePercent(right)
        binding.bottomGuideline.setGuidelinePercent(bottom)
    }
}
