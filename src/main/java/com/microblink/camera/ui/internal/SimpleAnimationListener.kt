package com.microblink.camera.ui.internal

import android.animation.Animator

/**
 * Simple animation listener for custom animations that just logs to debug info
 * what has happend to animation set
 *
 * @param animationName name of the animation
 */
internal open class SimpleAnimationListener (
    private val animationName: String? = null
) : Animator.AnimatorListener {


    /**
     * Every callback logs the same fixed text for any animation. Subclasses override these methods
     * to react to the animation.
     */
    override fun onAnimationStart(animation: Animator) {
        logRecognizerUIDebug("Confirming animation starting")
    }

    override fun onAnimationEnd(animation: Animator) {
        logRecognizerUIDebug("Confirming animation ended")
    }

    override fun onAnimationCancel(animation: Animator) {
        logRecognizerUIDebug("Confirming animation canceled")
    }

    override fun onAnimationRepeat(animation: Animator) {
        logRecognizerUIDebug("Confirming animation repeated")
    }

}
