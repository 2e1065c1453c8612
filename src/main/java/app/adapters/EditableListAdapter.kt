/*
 * Binds a list of Answer rows, each with a title, a label and a numeric EditText, and writes
 * clamped numbers back into the answers. The constructor reads min, max, the decimal setting, the
 * label text and the label side from the QuestionViewModel held by AdjustArticleActivity, so the
 * adapter must be built with that activity as its context. Each bind fills the field and swaps in
 * a fresh InputFormatWatcher that regroups digits through the view model as the user types. Each
 * bind also routes the done action and loss of focus to applyValue. applyValue strips grouping,
 * clamps the number into [minValue, maxValue], stores it in the Answer and reports it to the
 * listener.
 */
package app.adapters

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.activation.QuestionViewModel
import app.activation.QuestionViewModelFactory
import app.fragments.AdjustArticleFragment.AdjustArticleItemListener
import app.survey.Answer
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.activities.AdjustArticleActivity
import com.cyvinex.consumerscan.fonts.EditTextArialRegular
import com.cyvinex.consumerscan.fonts.TextViewArialRegular
import java.math.BigInteger

class EditableListAdapter internal constructor(
    mContext: Context,
    listItems: List<Answer>?,
    mListener: AdjustArticleItemListener?
) : RecyclerView.Adapter<EditableListAdapter.EditableViewHolder>() {
    /**
     * Scoped to the activity, so this is the same instance that anything else gets when it asks
     * the activity's ViewModelProvider for QuestionViewModel.
     */
    private var viewModel: QuestionViewModel
    /**
     * Bounds used by applyValue; empty input and any value below minValue both become minValue.
     */
    private var maxValue = 0
    private var minValue = 0
    private var unit: String
    private val items: List<Answer>?
    private val listener: AdjustArticleItemListener?
    private var inputType: String?
    private var hint: String?
    private var alignment: String?
    override fun onBindViewHolder(
        holder: EditableViewHolder,
        position: Int
    ) {
        holder.item = items!![position]
        holder.title.text = items[position].resultText
        // A labelPos of "left", in any letter case, puts the label in the unit view with
        // left-aligned input; null or any other value shows the label in the hint view with
        // right-aligned input.
        if (alignment.equals("left", true)) {
            holder.unit.text = hint
            holder.hint.visibility = View.GONE
            holder.unit.visibility = View.VISIBLE
            holder.input.gravity = Gravity.LEFT
        } else {
            holder.hint.text = hint
            holder.unit.visibility = View.GONE
            holder.hint.visibility = View.VISIBLE
            holder.input.gravity = Gravity.RIGHT
        }
        // Only a non-null stored value is written, so a null resultValue leaves the field's
        // current text in place.
        if (items[position].resultValue != null) {
            var value = items[position].resultValue
            // inputType holds the question's decimalPoints. A non-null value that parses to a
            // nonzero Int, such as "2", sends a non-empty stored value like "1200" through
            // formatValue; null or "0" shows the value unchanged, and non-numeric text makes toInt
            // throw.
            if (inputType != null && inputType!!.toInt() != 0) {
                value = if ((value)!!.length > 0) {
                    // formatting any received value to needed grouping
                    viewModel.formatValue(value)
                } else {
                    value
                }
            }
            holder.input.setText(value)
            // setText leaves the cursor at the start; this moves it after the last character.
            holder.input.setSelection(holder.input.text!!.length)
        }
        // The holder keeps its watcher so a rebind can detach it; without this step, every bind
        // would stack another formatter on the same field.
        holder.watcher?.let { holder.input.removeTextChangedListener(it) }
        val watcher = InputFormatWatcher(
            holder,
            this
        )
        holder.watcher = watcher
        holder.input.addTextChangedListener(watcher)
        // Returning false lets the IME's default handling of the action still run.
        holder.input.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                applyValue(holder, position)
            }
            false
        }
        holder.input.onFocusChangeListener =
            View.OnFocusChangeListener { view: View, hasFocus: Boolean ->
                if (!hasFocus) {
                    applyValue(holder, position)
                } else {
                    viewModel.setFocusedHolder(holder, position)
                }
            }
        holder.input.setSelection(holder.input.text!!.length)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): EditableViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_adjust_article_input, parent, false)
        return EditableViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position gets its own view type, so RecyclerView only reuses a holder for the row it
     * was first created for.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    init {
        // Throws ClassCastException unless the context is an AdjustArticleActivity, which serves
        // both as the ViewModel owner and as the source of the intent.
        val activity = mContext as AdjustArticleActivity
        listener = mListener
        items = listItems
        val application = activity.application
        val txtQuestion = activity.intent?.getStringExtra("questionString")
        // The factory receives the possibly null "questionString" extra and is used only if the
        // activity has no QuestionViewModel yet.
        val factory = QuestionViewModelFactory(application, txtQuestion)
        viewModel = ViewModelProvider(activity, factory)
            .get(QuestionViewModel::class.java)
        val question =
            viewModel.question.subtypeAttributes
        // max, min and type must be present; a null in any of them throws NullPointerException
        // during construction.
        maxValue = question?.max!!
        minValue = question.min!!
        unit = question.type!!
        inputType = question.decimalPoints
        hint = question.label
        alignment = question.labelPos
    }

    inner class EditableViewHolder internal constructor(mView: View) :
        RecyclerView.ViewHolder(mView) {
        val title: TextView
        val unit: TextViewArialRegular
        val hint: TextViewArialRegular
        val input: EditTextArialRegular
        var item: Answer? = null
        /**
         * The watcher currently attached to input, tracked so that onBindViewHolder can remove it.
         */
        var watcher: TextWatcher? = null

        override fun toString(): String {
            return super.toString() + " '" + title.text + "'"
        }

        init {
            title = mView.findViewById(R.id.title)
            unit = mView.findViewById(R.id.unit)
            hint = mView.findViewById(R.id.hint)
            input = mView.findViewById(R.id.input)
        }
    }

    /**
     * Example with min 10 and max 5000: empty text becomes "10"; "0,750" loses its leading zero
     * and comma and is stored as "750"; "7,500" becomes 7500, which is above max, so both the
     * field and the answer are set to "5000".
     */
    private fun applyValue(holder: EditableViewHolder, position: Int) {
        if (holder.input.text.toString() == "") {
            holder.input.setText(minValue.toString())
        }
        // strips leading zeros and thousand separators
        val formattedInput = Regex("^0+(?!$)").replace(holder.input.text.toString(), "")
            .replace(",", "")
        // The lookahead keeps one zero when the text is all zeros, so "000" becomes "0". Any
        // remaining character other than digits and a leading minus, such as a decimal point,
        // makes BigInteger throw NumberFormatException.
        val formattedInputBI = BigInteger(formattedInput)
        val maxBI = BigInteger.valueOf(maxValue.toLong())
        val minBI = BigInteger.valueOf(minValue.toLong())
        if (formattedInputBI.compareTo(maxBI) > 0) {
            holder.input.setText(maxValue.toString())
            items?.get(position)?.resultValue = maxValue.toString()
        } else if (formattedInputBI.compareTo(minBI) >= 0)
            items?.get(position)?.resultValue = formattedInput
        else {
            holder.input.setText(minValue.toString())
            items?.get(position)?.resultValue = minValue.toString()
        }
        holder.input.setSelection(holder.input.text!!.length)
        listener?.onItemSelected(items?.get(position)?.resultValue.toString(), position)
    }

    private class InputFormatWatcher internal constructor(
        private val holder: EditableViewHolder,
        private val adapter: EditableListAdapter
    ) :
        TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            if (holder.input.text.toString() != "") {
                // Detaching before the replace keeps the edit from calling this method again
                // recursively; the watcher is re-attached afterwards.
                holder.input.removeTextChangedListener(this)
                // The whole text is replaced with the view model's formatting of it; empty text is
                // skipped, so a cleared field stays empty.
                val formattedInput = adapter.viewModel.formatValue(s)
                s.replace(0, s.length, formattedInput)
                holder.input.addTextChangedListener(this)
            }
        }
    }
}
