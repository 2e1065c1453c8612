/*
 * Drives the camera screen's view animations: tooltip fade-in/fade-out cycles, the slide of a
 * confirmed image with an optional hint fade-in, a captured-image flash and instant position
 * resets. Tooltip sets are kept per view in a map, so they can be queried or cancelled one at a
 * time or all together. The confirm-image set is held on its own field, so cancelAnimations can
 * stop it too. Each method starts its animators at once, and listeners passed in get the set's
 * start, end and cancel callbacks.
 */
package com.microblink.camera.ui.internal

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.widget.ImageView

internal class ScanViewAnimator {

    /**
     * One tooltip set per view, replaced each time fadeInFadeOutView starts a new cycle;
     * cancelAnimation is the only place that removes an entry.
     */
    private val animationMap: MutableMap<View, AnimatorSet> = mutableMapOf()

    private var confirmImageAnimatorSet: AnimatorSet? = null

    fun fadeInFadeOutView(
        view: View,
        tooltipAnimation: TooltipAnimations,
        listener: Animator.AnimatorListener = SimpleAnimationListener()
    ) {
        // A call while the view's cycle is still running stops it and hides the view instead of
        // restarting it, so calling twice acts as a toggle off.
        if (animationMap[view]?.isRunning == true) {
            logRecognizerUIDebug("fadeInFadeOutAnimator is Running, cancel and set alpha to 0")
            animationMap[view]?.cancel()
            view.alpha = 0F
            return
        }

        val fadeInAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 0F, 1F).apply {
            duration = tooltipAnimation.fadeInDuration
            startDelay = tooltipAnimation.fadeInAnimationDelay
        }

        val fadeOutAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 1F, 0F).apply {
            duration = tooltipAnimation.fadeOutDuration
            startDelay = tooltipAnimation.fadeOutAnimationDelay
        }

        // Sequential play means the fade-out delay counts from the end of the fade-in; for
        // AlignEdgesLongReceiptTooltip that is 600 + 300 + 2500 + 300 = 3700 ms in total.
        animationMap[view] = AnimatorSet().apply {
            playSequentially(fadeInAnimator, fadeOutAnimator)
            addListener(listener)
            start()
        }
    }

    /**
     * Moves the confirmed image after a delay, fades in the hint view if one is given, and
     * notifies [listener] about the animation.
     */
    fun animateConfirmedImage(
        view: ImageView,
        confirmImagePositionRatio: Float,
        llToastMessage: View? = null,
        listener: Animator.AnimatorListener
    ) {
        // Offset from the top, as a fraction of the parent's height.
        val yOffset =
            view.parent.run { this as View }.height.toFloat() * calculateOffsetFromTop(
                confirmImagePositionRatio
            )

        val alphaAnimator = llToastMessage?.run {
            ObjectAnimator.ofFloat(llToastMessage, View.ALPHA, 0F, 1F).apply {
                duration = HINT_FADE_IN_DURATION
            }
        }

        // The hint is made invisible and jumped at once to -yOffset, so it is already in place
        // when its fade-in starts.
        llToastMessage?.run {
            alpha = 0F
            initializePositionAnimation(llToastMessage, -yOffset)
        }

        // The end value puts the image's bottom at the given fraction of the parent's height, e.g.
        // height 1000, ratio 0.8, bottom 900 gives -100, moving it up 100 px.
        val imageAnimator = ObjectAnimator.ofFloat(
            /* target = */ view,
            /* property = */ View.TRANSLATION_Y,
            /* ...values = */ 0F,
            (view.parent.run { this as View }.height.toFloat() *
                    confirmImagePositionRatio) -
                    view.bottom
        ).apply {
            duration = FINAL_TRANSLATION_DURATION
        }

        // Kept in a field so cancelAnimations can stop it; a later call replaces the reference
        // without cancelling the earlier set.
        confirmImageAnimatorSet = AnimatorSet().apply {
            if (alphaAnimator != null) {

                // With a hint, the order is a 400 ms wait, the 600 ms slide, then the 300 ms hint
                // fade-in.
                play(imageAnimator).after(400).before(alphaAnimator)
                play(alphaAnimator) ?: run {
                    play(imageAnimator)
                }
            } else {
                play(imageAnimator)
            }

            addListener(listener)
            start()
        }
    }

    /**
     * Create an animation that will make the captured image of the document flash.
     */
    internal fun animateCapturedImage(view: View) {
        // Not stored anywhere, so cancelAnimations does not stop the flash.
        val flashAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 1F, 0F).apply {
            duration = FLASH_ANIMATION
        }
        flashAnimator.start()
    }

    /**
     * Instantly moves the view to the given vertical offset.
     */
    fun initializePositionAnimation(view: View, yOffset: Float) {
        ObjectAnimator.ofFloat(
            view,
            View.TRANSLATION_Y,
            0F,
            yOffset
        ).apply {
            // With a zero duration the view jumps straight to yOffset; the animator is not stored
            // either.
            duration = RESET_DURATION
            start()
        }
    }

    /**
     * Instantly returns the image to its original position. Animation lasts 0 milliseconds.
     */
    fun resetCapturedImagePosition(view: ImageView, listener: Animator.AnimatorListener) {
        view.animate()
            .translationY(0F)
            .setDuration(RESET_DURATION)
            .setListener(listener)
            .start()
    }

    fun isViewAnimationRunning(view: View): Boolean {
        return (animationMap[view]?.isRunning == true)
    }

    /**
     * Entries stay in the map after cancelling, so isViewAnimationRunning returns false for those
     * views afterwards.
     */
    fun cancelAnimations() {
        animationMap.values.forEach { it.cancel() }
        confirmImageAnimatorSet?.cancel()
    }

    fun cancelAnimation(view: View) {
        animationMap[view]?.cancel()
        animationMap.remove(view)
    }


    /**
     * All four values are milliseconds; the fade-out delay is how long the tooltip stays fully
     * visible.
     */
    sealed class TooltipAnimations(
        val fadeInDuration: Long,
        val fadeInAnimationDelay: Long,
        val fadeOutDuration: Long,
        val fadeOutAnimationDelay: Long
    ) {

        object AlignEdgesLongReceiptTooltip :
            TooltipAnimations(300, 600, 300, 2500)

        object LongReceiptAddPhotos :
            TooltipAnimations(300L, 600L, 300L, 2500L)

        object StartNextPhoto :
            TooltipAnimations(300L, 200L, 300L, 2100L)

        object MissingData :
            TooltipAnimations(300L, 600L, 300L, 5000L)

        object BlurryImage :
            TooltipAnimations(300L, 300L, 300L, 5500L)

    }

    companion object {
        /**
         * Duration for the translation animation for the captured image
         */
        private const val FINAL_TRANSLATION_DURATION = 600L

        /**
         * Duration for reset translation animator
         */
        private const val RESET_DURATION = 0L

        /**
         * Duration for flash on capturedPhoto
         */
        private const val FLASH_ANIMATION = 500L

        /**
         * Duration for hint layout fade in
         */
        private const val HINT_FADE_IN_DURATION = 300L
    }
}
