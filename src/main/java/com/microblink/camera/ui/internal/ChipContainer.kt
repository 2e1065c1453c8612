/*
 * Shows one Chip per scan item, matched by name, with a completed or ellipsis icon chosen by
 * isFound. New chips wait in a FIFO queue and are attached one at a time. Each dequeued chip goes
 * in at child index 0 near the bottom, older chips slide up, and then the new chip fades in. The
 * end of each fade dequeues the next chip. Dequeueing needs a nonzero view height, so a one-shot
 * global layout listener starts it after the first layout. Chips for missing items can switch
 * between a spinning progress icon and a static ellipsis icon.
 */
package com.microblink.camera.ui.internal

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.google.android.material.chip.Chip
import com.microblink.camera.ui.R
import java.util.LinkedList
import java.util.Queue

/**
 * This view add chip UI to the container.
 * It uses FIFO queue for items in container.
 *
 * @param context not null
 */
internal class ChipContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Chips are created when their item arrives but attached only when dequeued, so name lookups
     * search this queue as well as the children.
     */
    private val queue: Queue<Chip> = LinkedList()
    /**
     * Animation for the most recently dequeued chip; while it runs, new chips stay queued and the
     * fade-in end listener takes them.
     */
    private var animationSet = AnimatorSet()
    private var translationAnimationSet = AnimatorSet()
    /**
     * 8dp gap in pixels, added to each older chip's measured height when shifting it upward.
     */
    private val chipSpacing = convertDpToPixels(context, 8F)
    private val indeterminateProgressBarColor =
        ContextCompat.getColor(context, R.color.see_through_white)

    /**
     * Adds chip to the existing view
     */
    internal fun addOrUpdateExistingChip(scanCharacteristicItem: ScanCharacteristicItem) {
        // An existing chip is changed only when its isFound value differs, so repeating an
        // identical item does nothing.
        when {
            chipExistsInSet(scanCharacteristicItem) -> if (chipStateIsDifferent(
                    scanCharacteristicItem
                )
            ) {
                findAndUpdateChipState(scanCharacteristicItem)
            }
            else -> {
                // The chip starts at alpha 0 so the fade-in animator can reveal it; the item is
                // stored as the tag, which later lookups cast back to ScanCharacteristicItem.
                val chip = Chip(context).apply {
                    alpha = 0f
                    text = scanCharacteristicItem.name
                    setTextColor(ContextCompat.getColorStateList(context, android.R.color.white))
                    setChipBackgroundColor(
                        ContextCompat.getColorStateList(
                            context,
                            R.color.chip_background
                        )
                    )
                    chipIcon = iconForState(scanCharacteristicItem.isFound)
                    layoutParams = LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.END
                    )
                    tag = scanCharacteristicItem
                }

                queue.add(chip)

                // With height 0 the chip waits for the global layout listener; while an animation
                // runs, the fade-in end listener dequeues it instead.
                if (!animationSet.isRunning && height != 0) {
                    dequeueChipForAdding()
                }
            }
        }
    }

    /**
     * Starts rotating progress bar icon on chips that item state is missing
     */
    fun setLoadingAnimationOnMissingData() {
        updateMissingDataIcon(withLoading = true)
    }

    /**
     * Removes rotating progress bar icon and shows the pending icon if item state is missing
     */
    fun setStaticStateOnMissingData() {
        updateMissingDataIcon(withLoading = false)
    }

    private fun chipExistsInSet(scanCharacteristicItem: ScanCharacteristicItem) =
        findCorrespondingChip(scanCharacteristicItem) != null

    private fun chipStateIsDifferent(scanCharacteristicItem: ScanCharacteristicItem) =
        (findCorrespondingChip(scanCharacteristicItem)?.tag as ScanCharacteristicItem).isFound != scanCharacteristicItem.isFound

    private fun createFadeInChip(chip: Chip) =
        ObjectAnimator.ofFloat(chip, View.ALPHA, 0f, 1f)

    private fun dequeueChipForAdding() {
        // remove() throws on an empty queue, so each caller checks peek() first or has just added
        // a chip.
        val chip = queue.remove()
        // Index 0 marks the newest chip; translateCurrentChipsToNewPosition treats indices 1 and
        // up as the older chips to move.
        addView(chip, 0)
        // The new chip starts at 90% of the container height, e.g. y 450 in a 500px container.
        chip.y = height * PERCENTAGE_OFFSET
        translateCurrentChipsToNewPosition(chip)
    }

    private fun findAndUpdateChipState(item: ScanCharacteristicItem) {
        // Queued chips are matched too, so an icon change made before a chip is shown still
        // applies.
        findChipByName(item.name)?.apply {
            (this.chipIcon as? CircularProgressDrawable)?.stop()
            this.chipIcon = iconForState(item.isFound)
            this.tag = item
        }
    }

    private fun findChipByName(name: String) =
        children.map { it as Chip }.firstOrNull { chip -> (chip.tag as ScanCharacteristicItem).name == name }
            ?: queue.firstOrNull { chip -> chip.text == name }

    private fun findCorrespondingChip(scanCharacteristicItem: ScanCharacteristicItem) =
        findChipByName(scanCharacteristicItem.name)
            ?: queue.firstOrNull { chip -> chip.text == scanCharacteristicItem.name }

    private fun iconForState(isFound: Boolean): Drawable? =
        ContextCompat.getDrawable(context, if (isFound) R.drawable.ic_completed else R.drawable.ic_ellipses)

    private fun translateCurrentChipsToNewPosition(chip: Chip) {
        val set = AnimatorSet()
        val animations: MutableList<Animator> = ArrayList()

        // When the new chip is the only child, nothing moves and the set stays empty with no
        // duration.
        if (childCount > 1) {
            for (i in 1 until childCount) {
                val currentChip = getChildAt(i) as Chip
                // Start and end values come from the chip's y, and the end is lower by spacing
                // plus height, e.g. y 450 with height 32px and 16px spacing ends at 402.
                val moveUp = ObjectAnimator.ofFloat(
                    currentChip,
                    TRANSLATION_Y,
                    currentChip.y,
                    currentChip.y - (chipSpacing + currentChip.measuredHeight)
                )
                animations.add(moveUp)
            }
            if (animations.isNotEmpty()) {
                set.playTogether(animations)
            }
            set.duration = TRANSLATION_ANIMATION_DURATION
        }

        // Kept so the sequence below can play it before the fade.
        translationAnimationSet = set

        val newAnimationSet = AnimatorSet()
        val fadeIn = createFadeInChip(chip)
        fadeIn.duration = FADE_IN_ANIMATION_DURATION
        // The fade starts 100 ms after the translation finishes and lasts 200 ms.
        fadeIn.startDelay = FADE_IN_ANIMATION_DELAY
        fadeIn.addListener(object : SimpleAnimationListener() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)

                // Each finished fade dequeues the next waiting chip, which chains the queued chips
                // so they appear one after another.
                if (queue.peek() != null) {
                    dequeueChipForAdding()
                }
            }
        })
        newAnimationSet.run {
            // The translation plays first and the fade follows; with a single chip the translation
            // set is empty.
            play(translationAnimationSet).before(fadeIn)
            play(fadeIn)
        }
        newAnimationSet.start()

        // Stored so addOrUpdateExistingChip can check isRunning.
        animationSet = newAnimationSet
    }

    private fun updateMissingDataIcon(withLoading: Boolean) {
        // Only attached children are updated; chips still in the queue keep their static icon.
        children.forEach { view ->
            if (view is Chip) {
                val item = view.tag as ScanCharacteristicItem

                // Found items keep their completed icon.
                if (!item.isFound) {
                    (view.chipIcon as? CircularProgressDrawable)?.stop()
                    when (withLoading) {
                        true -> {
                            view.chipIcon = CircularProgressDrawable(context).apply {
                                setStyle(CircularProgressDrawable.DEFAULT)
                                // BlendModeColorFilter needs API 29 (Q); older devices use the
                                // deprecated PorterDuff overload.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    this.colorFilter = BlendModeColorFilter(
                                        indeterminateProgressBarColor,
                                        BlendMode.SRC_ATOP
                                    )
                                } else {
                                    @Suppress("DEPRECATION")
                                    this.setColorFilter(
                                        indeterminateProgressBarColor,
                                        PorterDuff.Mode.SRC_ATOP
                                    )
                                }
                                start()
                            }
                            view.isChipIconVisible = true
                        }
                        else -> view.chipIcon = iconForState(false)
                    }
                }
            }
        }
    }

    init {
      // Chips added before the first layout stay queued because the height is 0; this listener
      // dequeues the first of them once layout has run.
      this.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (queue.peek() != null) {
                    dequeueChipForAdding()
                }
                // The listener removes itself, so it runs only once; later chips are dequeued by
                // the add path or the fade end listener.
                this@ChipContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    companion object {
        private const val FADE_IN_ANIMATION_DELAY = 100L
        private const val FADE_IN_ANIMATION_DURATION = 200L
        /**
         * Fraction of the container height used as the y position of a new chip.
         */
        private const val PERCENTAGE_OFFSET = 0.9f
        private const val TRANSLATION_ANIMATION_DURATION = 200L
    }

}
