/*
 * Holds the camera screen's immutable, parcelable configuration: scan region, permission-handling
 * flag, theme style resource, scan and tooltip settings, and an overlay percentage. Instances come
 * only from the nested Builder. The Builder starts from fixed defaults, lets callers replace most
 * values through chained setters, and passes every field to the private constructor in build.
 * Because the class is Parcelable, an instance can travel in Intent extras to the recognizer
 * activity.
 */
package com.microblink.camera.ui

import android.graphics.RectF
import android.os.Parcelable
import androidx.annotation.RestrictTo
import androidx.annotation.StyleRes
import kotlinx.parcelize.Parcelize

@Parcelize
class CameraCharacteristics private constructor(
    @get:JvmName("scanRegion") @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP) val scanRegion: RectF = DEFAULT_SCAN_REGION,
    @get:JvmName("enableCameraPermissionHandling") @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP) val enableCameraPermissionHandling: Boolean = true,
    @get:JvmName("style") @StyleRes @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP) val style: Int = R.style.BlinkRecognizerStyle,
    private val scanCharacteristics: ScanCharacteristics,
    @get:JvmName("tooltipCharacteristics") @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP) val tooltipCharacteristics: TooltipCharacteristics,
    @get:JvmName("previousFrameOverlayPercentage") @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP) val previousFrameOverlayPercentage: Float,
) : Parcelable {

    /**
     * Public read-only view of the private scanCharacteristics field under another name; it
     * returns that same object, not a copy.
     */
    @get:JvmName("receiptCharacteristics")
    val receiptCharacteristics: ScanCharacteristics
        get() = scanCharacteristics

    class Builder {
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        private var scanRegion: RectF = DEFAULT_SCAN_REGION
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        private var enableCameraPermissionHandling: Boolean? = false
        @StyleRes @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        private var style: Int = R.style.BlinkRecognizerStyle
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        private var tooltipCharacteristics: TooltipCharacteristics = TooltipCharacteristics.Builder().build()
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        private var scanCharacteristics: ScanCharacteristics = ScanCharacteristics.Builder().build()
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        private var previousFrameOverlayPercentage: Float = 0.1f

        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        fun cameraPermission(enableCameraPermissionHandling: Boolean?) = apply {
            this.enableCameraPermissionHandling = enableCameraPermissionHandling
        }

        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        fun previousFrameOverlayPercentage(previousFrameOverlayPercentage: Float) = apply {
            this.previousFrameOverlayPercentage = previousFrameOverlayPercentage
        }

        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        fun scanCharacteristics(scanCharacteristics: ScanCharacteristics) = apply {
            this.scanCharacteristics = scanCharacteristics
        }

        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        fun style(@StyleRes style: Int) = apply {
            this.style = style
        }

        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        fun tooltipCharacteristics(tooltipCharacteristics: TooltipCharacteristics) = apply {
            this.tooltipCharacteristics = tooltipCharacteristics
        }

        /**
         * Every field is passed explicitly, so the constructor's own default values are not used
         * on this path.
         */
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        fun build(): CameraCharacteristics = CameraCharacteristics(
            scanRegion = scanRegion,
            enableCameraPermissionHandling = enableCameraPermissionHandling!!,
            style = style,
            scanCharacteristics = scanCharacteristics,
            tooltipCharacteristics = tooltipCharacteristics,
            previousFrameOverlayPercentage = previousFrameOverlayPercentage
        )
    }

    companion object {

        /**
         * RectF arguments are left, top, right and bottom, giving a rectangle from 0.05 to 0.95
         * across (width 0.9) and from 0.1 to 0.8 down (height 0.7). The Builder stores this same
         * mutable object as its default, so a change to it would show in every later default
         * build.
         */
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        @JvmStatic
        @get:JvmName("DEFAULT_SCAN_REGION")
        val DEFAULT_SCAN_REGION = RectF(
            0.05f,
            0.1f,
            0.95f,
            0.8f
        )
    }
}
