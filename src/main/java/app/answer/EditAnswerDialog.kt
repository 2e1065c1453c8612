/*
 * Shows a dialog that edits one answer's price, count and delete flag, starting from the answer
 * and limited by the input settings. The constructor copies the values and limits. onCreate binds
 * them to the layout and adds listeners that reformat the price and clamp both fields when focus
 * leaves them. The layout's handler calls increment, decrement, confirm and close. Confirm clamps
 * the values once more, reports them to the listener and dismisses the dialog. The binding exists
 * only after onCreate, so every method that touches the fields depends on the dialog having been
 * shown first.
 */
package app.answer

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import app.binding.DetailViewBinding
import app.questions.InputSettings
import app.questions.ResultItem
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.R
import java.math.BigInteger

class EditAnswerDialog(context: Context,
                       subtypeAttributeEditSummary: InputSettings?,
                       content: ResultItem,
                       position: Int,
                       clickListener: ItemChangeListener)
    : Dialog(context) {
    private var position = 0
    private var count = 0
    private lateinit var caption: String
    private var priceText: String? = null

    private var deleted = false

    private var priceMin: Int = 0
    private var priceMax: Int = 0
    private var countMin: Int = 0

    private lateinit var clickListener: ItemChangeListener
    private lateinit var subtypeAttributeEditSummary: InputSettings
    private lateinit var answer: ResultItem
    private lateinit var binding: DetailViewBinding

    /**
     * This is the upper bound for increment and the count clamps until init replaces it with the
     * settings' countMax.
     */
    private var maxCount = 2147483646.toInt()

    /**
     * Fields are filled only when settings are given. Each bound is read with !!, so settings
     * missing priceMin, priceMax, countMin or countMax throw here. The price text is formatted
     * only when both the answer's price and priceDecimalPoints exist.
     */
    init {
        if (subtypeAttributeEditSummary != null) {
            this@EditAnswerDialog.subtypeAttributeEditSummary = subtypeAttributeEditSummary
            this@EditAnswerDialog.answer = content
            this@EditAnswerDialog.position = position
            this@EditAnswerDialog.clickListener = clickListener

            if (answer.price != null && subtypeAttributeEditSummary.priceDecimalPoints != null) {
                priceText = CSUtils.formatPrice(answer.price.toString(), subtypeAttributeEditSummary.priceDecimalPoints?.toInt()!!, subtypeAttributeEditSummary.priceMin?.toInt()!!)
            }
            if (answer.count != null) {
                count = answer.count?.toInt()!!
            }
            if (answer.description != null) {
                caption = answer.description!!
            }

            priceMin = subtypeAttributeEditSummary.priceMin?.toInt()!!
            priceMax = subtypeAttributeEditSummary.priceMax?.toInt()!!
            maxCount = subtypeAttributeEditSummary.countMax?.toInt()!!
            countMin = subtypeAttributeEditSummary.countMin?.toInt()!!
        }
    }

    fun close() {
        dismiss()
    }

    /**
     * Steps down by one but stops at countMin. With countMin 1 and count 1, the count stays 1. The
     * method then overwrites whatever was typed in the count field.
     */
    fun decrement() {
        if (count > countMin) {
            count--
        } else {
            count = countMin
        }
        binding.badgeCountInput.setText(count.toString())
    }

    /**
     * Steps up by one until maxCount, then rewrites the count field with the result.
     */
    fun increment() {
        if (count < maxCount) count++ else {
            count = maxCount
        }
        binding.badgeCountInput.setText(count.toString())
    }

    fun confirm() {
        normalizePrice()
        normalizeCount()

        // After normalizePrice, priceText is never null, so the listener gets a non-null price. An
        // answer that had no formatted price is reported as 0.
        clickListener.onItemChanged(position, count, priceText?.toInt(), deleted)
        dismiss()
    }

    /**
     * Returns GONE when priceText is null, is "0", or parses to zero once commas are removed. For
     * example, "0,000" becomes "0000", which is 0. Any other value, such as "1,250", gives
     * VISIBLE.
     */
    val priceVisibility: Int
        get() = if (!(priceText != null && !priceText!!.equals("0", ignoreCase = true) &&
                        !(priceText != null && priceText!!.replace(",", "").toInt() == 0))) {
            View.GONE
        } else View.VISIBLE

    /**
     * A price that is currently zero or absent is forced to "0" and the input is ignored.
     * Otherwise the input is read: empty text becomes priceMin. For example, "007" loses its
     * leading zeros to "7", and with priceMin 10 it is raised to "10". The regex keeps a lone "0".
     * BigInteger lets input beyond the Int range clamp to priceMax.
     */
    private fun normalizePrice() {
        if (priceText != null && priceText != "0" && (priceText == null || priceText!!.replace(",", "").toInt() != 0)) {
            priceText = if (binding!!.titleInput.text.toString() == "") {
                priceMin.toString()
            } else {
                // strip leading zeros and separators, then clamp to the allowed price range
                var tempNum = binding!!.titleInput.text.toString().replace("^0+(?!$)".toRegex(), "")
                tempNum = tempNum.replace(",", "")
                if (BigInteger(tempNum) > BigInteger.valueOf(priceMax.toLong())) {
                    priceMax.toString()
                } else if (BigInteger(tempNum) < BigInteger.valueOf(priceMin.toLong())) {
                    priceMin.toString()
                } else {
                    tempNum
                }
            }
            // Puts the cursor back at the end of the price text after it has been normalized.
            binding!!.titleInput.setSelection(binding!!.titleInput.text!!.length)
        } else {
            priceText = "0"
        }
    }

    /**
     * Does nothing when count is zero or the field is empty. BigInteger parsing lets oversized
     * text clamp instead of overflowing: with maxCount 50, "99999999999" sets count to 50 and
     * rewrites the field to "50".
     */
    private fun normalizeCount() {
        if (count != 0) {
            if (binding.badgeCountInput.text.toString() != "") {
                count = if (BigInteger(binding.badgeCountInput.text.toString()) > BigInteger.valueOf(maxCount.toLong())) {
                    binding!!.badgeCountInput.setText(maxCount.toString())
                    maxCount
                } else if (BigInteger(binding.badgeCountInput.text.toString()) < BigInteger.valueOf(countMin.toLong())) {
                    binding!!.badgeCountInput.setText(countMin.toString())
                    countMin
                } else {
                    binding.badgeCountInput.text.toString().toInt()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        // The binding is created here, and setHandler(this) is what lets the layout call
        // increment, decrement, confirm and close.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.detail_view, null, false)
        binding!!.setItem(subtypeAttributeEditSummary)
        if (priceText != null) { binding!!.setTitle(priceText!!) }
        binding!!.setBadgeCount(count)
        binding!!.setHandler(this)
        binding!!.setLabel(caption)
        binding!!.setDescription("left")

        // The watcher keeps the cursor at the end. It detaches itself while it replaces the text
        // with the formatted price, so its own edit does not trigger it again, then reattaches.
        binding!!.titleInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val length = binding!!.titleInput.text!!.length
                binding!!.titleInput.setSelection(length)
            }

            override fun afterTextChanged(s: Editable) {
                if (binding!!.titleInput.text.toString() != "") {
                    binding!!.titleInput.removeTextChangedListener(this)

                    val oldValue = s.toString()
                    var newValue: String = oldValue

                    if (subtypeAttributeEditSummary?.priceDecimalPoints != null) {
                        newValue = CSUtils.formatPrice(s, subtypeAttributeEditSummary?.priceDecimalPoints!!.toInt(), subtypeAttributeEditSummary?.priceMin!!.toInt())
                    }

                    s.replace(0, s.length, newValue)

                    binding!!.titleInput.addTextChangedListener(this)
                }
            }
        })

        // Returning false leaves the Done action unconsumed, so the keyboard's default handling
        // still runs after the price is normalized.
        binding!!.titleInput.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                normalizePrice()
            }
            false
        }

        // On losing focus, an empty price or one below priceMin is replaced with priceMin before
        // the general normalization. On gaining focus, all the text is selected so new typing
        // replaces it.
        binding!!.titleInput.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                val tempPrice = binding!!.titleInput.text.toString()
                if (tempPrice.isEmpty() || BigInteger(tempPrice.replace("^0+(?!$)".toRegex(), "").replace(",", "")) < BigInteger.valueOf(priceMin.toLong())) {
                    priceText = priceMin.toString()
                    binding!!.titleInput.setText(priceText)
                }

                normalizePrice()
            } else {
                binding!!.titleInput.selectAll()
            }
        }

        // On losing focus, a typed count at or above countMin is capped at maxCount. Anything else
        // resets the count and the field to countMin. normalizeCount then re-checks the text: with
        // maxCount 50, a typed "80" gives count 50, and the field is rewritten to "50".
        binding!!.badgeCountInput.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                val tempCount = binding!!.badgeCountInput.text.toString()
                if (tempCount.isNotEmpty() && BigInteger(tempCount) >= BigInteger.valueOf(countMin.toLong())) {
                    count = BigInteger(tempCount).min(BigInteger.valueOf(maxCount.toLong())).toInt()
                } else {
                    count = countMin
                    binding!!.badgeCountInput.setText(Editable.Factory.getInstance().newEditable(count.toString()))
                }

                normalizeCount()
            }
        }
        // The checked state is only stored here. It reaches the listener when confirm runs.
        binding!!.deleteCheckBox.setOnCheckedChangeListener{buttonView: CompoundButton?, isChecked: Boolean ->
            deleted = isChecked
        }
        setContentView(binding!!.root)
    }

    interface ItemChangeListener {
        /**
         * Called once per confirm, with the position given to the constructor and the clamped
         * quantity and price.
         */
        fun onItemChanged(position: Int, quantity: Int, price: Int?, isDeleted: Boolean)
    }
}
