package com.belritra.datacapture.barcode.internal.module.spark.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import gesture.SwipeGesture
import gesture.SwipeGestureDetector
import gesture.TouchPoint
import kotlin.math.abs

/**
 * Wrapper ViewGroup that overrides onInterceptTouchEvent to intercept horizontal scroll events.
 *
 * Touch events are passed to a swipe gesture detector, which forwards horizontal swipes to
 * [swipeListener].
 *
 * Horizontal scroll events are not intercepted all the time: after a down event the distance
 * moved is accumulated, and a move is only intercepted once the horizontal distance exceeds both
 * the vertical distance and the touch slop, so vertical scrolls are left to the children.
 */
open class ScrollViewSwipeListenerParent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Minimum summed horizontal travel, in pixels, before a move is intercepted.
     */
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    private var accumulatedDx: Float = 0f
    private var accumulatedDy: Float = 0f

    /**
     * Position of the previous event in the current gesture, used to measure each move's delta.
     */
    private var lastPoint: TouchPoint = TouchPoint(0f, 0f)

    @Suppress("MemberVisibilityCanBePrivate")
    var swipeListener: (SwipeGesture) -> Unit = {}

    private val gestureDetector = SwipeGestureDetector(context).apply {
        setOnGestureListener {
            when (it) {
                // Only horizontal swipes are forwarded to the listener.
                SwipeGesture.SWIPE_LEFT,
                SwipeGesture.SWIPE_RIGHT -> swipeListener(it)
                else -> Unit
            }
        }
    }

    final override fun onInterceptTouchEvent(event: MotionEvent): Boolean = when (event.action) {
        MotionEvent.ACTION_DOWN -> {
            // The detector is fed the down here because once a child consumes it, this view's
            // onTouchEvent does not see it, and the detector needs the start point.
            gestureDetector.onTouch(this, event)
            // Sums restart with each gesture so earlier gestures cannot tip the comparison.
            accumulatedDy = 0f
            accumulatedDx = 0f
            lastPoint = TouchPoint(event.x, event.y)
            super.onInterceptTouchEvent(event)
        }
        MotionEvent.ACTION_MOVE -> {
            // We keep track of the accumulated distance traveled to check if we moved more
            // horizontally than vertically, in which case we got into a horizontal scroll intention
            val point = TouchPoint(event.x, event.y)
            // Absolute deltas are summed, so back-and-forth movement adds up instead of
            // cancelling; moves of +5 and -5 in x give 10.
            accumulatedDx += abs(point.x - lastPoint.x)
            accumulatedDy += abs(point.y - lastPoint.y)
            lastPoint = point

            // With a slop of 8, dx 12 and dy 4 intercept. Returning true takes the gesture from
            // the child, which gets ACTION_CANCEL, and later events go to onTouchEvent.
            if (accumulatedDx > accumulatedDy && accumulatedDx > touchSlop) {
                true
            } else {
                super.onInterceptTouchEvent(event)
            }
        }
        else -> {
            super.onInterceptTouchEvent(event)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    final override fun onTouchEvent(event: MotionEvent): Boolean {
        // The detector's result decides whether this view consumes the event.
        return gestureDetector.onTouch(this, event)
    }
}
