/*
 * Keeps at most one wrapped view per tracked-barcode identifier in its own map, and adds and
 * removes those views through a host of type b. The views, anchors and offsets that callers set
 * per identifier win over the host's answers, and those win over the defaults. A batch call
 * handles removals first, then additions, then updates. Each view is put in a WRAP_CONTENT
 * container that is added hidden and is made visible only in a posted action. Subclasses can
 * override three hooks that run after an augmentation is created, after it is updated and after it
 * is torn down.
 */
package com.belritra.datacapture.barcode.internal.module.tracking.ui.overlay

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode
import com.belritra.datacapture.core.common.geometry.Anchor
import com.belritra.datacapture.core.common.geometry.MeasureUnit
import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.common.geometry.PointWithUnit
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.common.geometry.Size2
import com.belritra.datacapture.core.internal.sdk.AppAndroidEnvironment
import com.belritra.datacapture.core.internal.sdk.common.geometry.SIZE_2_ZERO
import com.belritra.datacapture.core.internal.sdk.common.geometry.getCenter

/**
 * @suppress
 *
 * This class is able to add any view represented by a [View] on top of a tracked barcode.
 */
open class TrackedBarcodeAugmenter(protected val host: b) {

    /**
     * @suppress
     */
    interface Factory {
        fun a(host: b): TrackedBarcodeAugmenter?
    }

    companion object {
        /**
         * The default anchor and offset are used only when neither the caller's maps nor the host
         * give a value; a zero offset means no shift.
         */
        private val defaultAnchor = Anchor.CENTER
        private val defaultOffset = PointWithUnit(0f, 0f, MeasureUnit.FRACTION)
    }

    /**
     * @suppress
     */
    protected val augmentations = mutableMapOf<Int, c>()
    /**
     * A stored null is not final: the lookup in b(barcode) still falls back to the host's view.
     */
    private val views = mutableMapOf<Int, View?>()
    /**
     * Anchor and offset overrides are kept even while no augmentation exists, so they apply once
     * one is created.
     */
    private val anchors = mutableMapOf<Int, Anchor>()
    private val offsets = mutableMapOf<Int, PointWithUnit>()

    open fun a() {}

    open fun b() {}

    open fun a(transformation: g) {}

    /**
     * Tears down any current augmentation for this barcode before rebuilding it with the new view;
     * if both this view and the host's view are null, no augmentation is left.
     */
    open fun a(trackedBarcode: TrackedBarcode, view: View?) {
        augmentations.remove(trackedBarcode.identifier)?.let {
            d(it)
        }
        views[trackedBarcode.identifier] = view
        a(trackedBarcode)
    }

    /**
     * The offset is stored even when no augmentation exists yet, and creation will read it back
     * through b(barcode, view).
     */
    fun a(trackedBarcode: TrackedBarcode, offset: PointWithUnit) {
        offsets[trackedBarcode.identifier] = offset
        augmentations[trackedBarcode.identifier]?.also {
            it.a(offset)
        }
    }

    fun a(trackedBarcode: TrackedBarcode, anchor: Anchor) {
        anchors[trackedBarcode.identifier] = anchor
        augmentations[trackedBarcode.identifier]?.also {
            it.a(anchor)
        }
    }

    /**
     * Removals run before additions, so an identifier that is removed and added in the same batch
     * starts fresh.
     */
    fun a(
        add: Iterable<TrackedBarcode>,
        update: Iterable<TrackedBarcode>,
        remove: Iterable<Int>,
    ) {
        remove.forEach { id ->
            val augmentation = augmentations.remove(id)
            augmentation?.let(::d)

            // Dropping the overrides means a re-added identifier falls back to the host's answers.
            anchors.remove(id)
            offsets.remove(id)
            views.remove(id)
        }

        add.forEach(::a)

        update.forEach { barcode ->
            val augmentation = augmentations[barcode.identifier]
            // An update for an identifier with no augmentation retries creation, for example after
            // the host earlier gave no view.
            if (augmentation == null) {
                a(barcode)
            } else {
                augmentation.a(barcode)
                b(augmentation)
            }
        }
    }

    /**
     * Builds and registers an augmentation, or does nothing if no view can be resolved.
     */
    private fun a(barcode: TrackedBarcode) {
        val view: View = b(barcode) ?: return
        val anchor = c(barcode)
        // The offset is resolved after the view because the host's offset query needs that view.
        val offset = b(barcode, view)

        val container: ViewGroup = a(view.context)
        container.visibility = View.INVISIBLE
        container.addView(view)
        host.addAugmentedView(container)

        val augmentation = c(barcode, container, offset, anchor)
        augmentations[barcode.identifier] = augmentation
        // The creation hook runs after the map entry is stored, so the hook can already find it
        // there.
        a(augmentation)

        // Visibility is set on a later turn of the host's queue, not during this call.
        host.post { augmentation.b()?.visibility = View.VISIBLE }
    }

    /**
     * WRAP_CONTENT makes the container's width and height follow the wrapped view.
     */
    private fun a(context: Context): ViewGroup {
        val container = FrameLayout(context)
        container.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
        )

        return container
    }

    private fun b(barcode: TrackedBarcode): View? =
        views[barcode.identifier] ?: host.viewForTrackedBarcode(barcode)

    /**
     * Precedence example: with no stored anchor and a host that returns null, this gives
     * Anchor.CENTER.
     */
    private fun c(barcode: TrackedBarcode): Anchor =
        anchors[barcode.identifier] ?: host.anchorForTrackedBarcode(barcode) ?: defaultAnchor

    private fun b(barcode: TrackedBarcode, view: View): PointWithUnit =
        offsets[barcode.identifier] ?: host.offsetForTrackedBarcode(barcode, view) ?: defaultOffset

    /**
     * Tears down every augmentation and clears all overrides, so later creations use only the
     * host's answers or the defaults.
     */
    fun d() {
        augmentations.values.forEach { d(it) }
        augmentations.clear()

        anchors.clear()
        offsets.clear()
        views.clear()
    }

    /**
     * Empties the container and removes it from the host, then runs the teardown hook last.
     */
    private fun d(augmentation: c) {
        augmentation.b()?.also {
            it.removeAllViews()
            host.removeAugmentedView(it)

        }
        augmentation.a(null as ViewGroup?)

        c(augmentation)
    }

    /**
     * @suppress
     */
    protected open fun a(augmentation: c) {}

    /**
     * @suppress
     */
    protected open fun b(augmentation: c) {}

    /**
     * @suppress
     */
    protected open fun c(augmentation: c) {}

    /**
     * @suppress
     */
    protected fun a(view: View?): Size2 =
        if (view == null) {
            // Null yields zero size, so the centering in the next helper applies no shift.
            SIZE_2_ZERO
        } else {
            // The size is the laid-out size, which is zero before the view has been measured.
            Size2(view.width.toFloat(), view.height.toFloat())
        }

    /**
     * @suppress
     */
    protected fun a(
        anchorPoint: Point,
        offset: PointWithUnit,
        viewSize: Size2,
    ): Point {
        // Density is taken from the application context, not from the view's own context.
        val resources = AppAndroidEnvironment.applicationContext.resources
        val density: Float = resources.displayMetrics.density

        val offsetPx = Point(
            c.a(offset.x, viewSize.width, density),
            c.a(offset.y, viewSize.height, density),
        )

        val result = Point(anchorPoint.x + offsetPx.x, anchorPoint.y + offsetPx.y)
        val center = viewSize.getCenter()
        // Example: anchor (100, 200), converted offset (10, 0) and a center of (20, 10) give (90,
        // 190).
        return Point(result.x - center.x, result.y - center.y)
    }

    /**
     * The interface defines methods needed to handle the augmented elements.
     */
    interface b {
        /**
         * A null from any of the three lookups falls through to the next source in the precedence
         * order.
         */
        fun viewForTrackedBarcode(trackedBarcode: TrackedBarcode): View?
        fun anchorForTrackedBarcode(trackedBarcode: TrackedBarcode): Anchor?
        fun offsetForTrackedBarcode(trackedBarcode: TrackedBarcode, view: View): PointWithUnit?

        fun addAugmentedView(view: View)
        fun removeAugmentedView(view: View)

        fun post(action: () -> Unit)
        fun postDelayed(delayMillis: Long, action: () -> Unit)

        fun mapFramePointToView(point: Point): Point
        fun mapFrameQuadrilateralToView(quadrilateral: Quadrilateral): Quadrilateral
    }
}
