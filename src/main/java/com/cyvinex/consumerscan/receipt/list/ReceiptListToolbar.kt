/*
 * Builds a toolbar from a view-bound layout attached to this frame, exposing its back, close,
 * delete, share and info icons and a title. At construction it reads the title and title color
 * from XML attributes and passes them to setTitle. One click listener is installed on all five
 * icons, so that listener has to tell them apart by the clicked view.
 */
package com.cyvinex.consumerscan.receipt.list

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import databinding.ReceiptListToolbarBinding
import com.cyvinex.consumerscan.R

class ReceiptListToolbar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    val close: AppCompatImageView
        get() = binding.receiptListToolbarClose
    val info: ImageView
        get() = binding.icInfo
    val back: AppCompatImageView
        get() = binding.receiptListToolbarBack

    val share: AppCompatImageView
        get() = binding.icShare

    val delete: ImageView
        get() = binding.receiptListToolbarDelete

    /**
     * Attached to this frame at once; declared before the init block because property initializers
     * and init blocks run in order, so the binding exists when the attributes are applied.
     */
    private val binding: ReceiptListToolbarBinding =
        ReceiptListToolbarBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        readAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        if (attrs == null) return
        val attributes = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ReceiptListToolbar,
            0,
            0
        )

        try {
            val title = attributes.getString(R.styleable.ReceiptListToolbar_title)
            // Defaults to white, which setTitle treats as no change, so the layout's own title
            // color stays.
            val textColor = attributes.getColor(
                R.styleable.ReceiptListToolbar_titleTextColor,
                ContextCompat.getColor(context, android.R.color.white)
            )
            setTitle(title, textColor)

        } catch (e: Exception) {

        } finally {
            // Recycled in finally so the TypedArray is returned even when reading an attribute
            // fails.
            attributes.recycle()
        }
    }

    @SuppressLint("InflateParams")
    private fun readAttributes(attrs: AttributeSet?) {
        applyAttributes(attrs)
    }

    fun setClickListener(clickListener: View.OnClickListener) {
        binding.receiptListToolbarBack.setOnClickListener(clickListener)
        binding.receiptListToolbarDelete.setOnClickListener(clickListener)
        binding.receiptListToolbarClose.setOnClickListener(clickListener)
        binding.icShare.setOnClickListener(clickListener)
        binding.icInfo.setOnClickListener(clickListener)
    }

    /**
     * A null title keeps the current text, and a color equal to Color.WHITE is never applied, so
     * white cannot replace a non-white color already on the title.
     */
    fun setTitle(title: String?, textColor: Int = Color.WHITE) {
        title?.let {
            binding.receiptListToolbarTitle.text = title
        }

        if (textColor != Color.WHITE) {
            binding.receiptListToolbarTitle.setTextColor(textColor)
        }
    }

    internal fun setTextColor(textColor: Int) {
        if (textColor != Color.WHITE) {
            binding.receiptListToolbarTitle.setTextColor(
                ContextCompat.getColor(
                    context,
                    textColor
                )
            )
        }
    }
}
