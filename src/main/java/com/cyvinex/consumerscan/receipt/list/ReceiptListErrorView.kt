/*
 * Wraps an inflated error layout inside this frame and keeps its text view so callers can show a
 * message in the receipt list; the layout is inflated once, during construction.
 */
package com.cyvinex.consumerscan.receipt.list

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.cyvinex.consumerscan.R

/**
 * Shows an error message in the receipt list
 */
class ReceiptListErrorView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)  {

    internal var view : View? = null
        private set
    internal var errorTextView : TextView? = null
        private set

    init {
        inflateView()
    }

    @SuppressLint("InflateParams")
    private fun inflateView() {
        // With a null parent the layout root's own layout attributes are dropped, and addView then
        // gives it this frame's default parameters.
        view = LayoutInflater.from(context).inflate(R.layout.layout_receipt_list_error, null)
        errorTextView = view?.findViewById<TextView>(R.id.receipt_list_error_text)
        addView(view)
    }

    internal fun setErrorMessage(errorMessage: String?) {
        // A null message clears the text; nothing happens if the layout had no matching text view.
        errorTextView?.text = errorMessage
    }
}
