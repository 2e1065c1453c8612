/*
 * Binds a list of Answer rows, each with a title, a numeric field, and plus and minus buttons, for
 * entering whole numbers within a question's bounds. The constructor reads min and max from the
 * QuestionViewModel held by AdjustArticleActivity. The done action, loss of focus and both buttons
 * all end in applyValue, which clamps the text and passes it to the listener. A
 * ValueFormatWatcher, attached once per holder, removes leading zeros as the text changes.
 */
package app.adapters

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.activation.QuestionViewModel
import app.activation.QuestionViewModelFactory
import app.fragments.AdjustArticleFragment.AdjustArticleItemListener
import app.survey.Answer
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.activities.AdjustArticleActivity
import com.cyvinex.consumerscan.fonts.EditTextArialRegular

class StepperAdapter internal constructor(
    mContext: Context,
    listItems: List<Answer>?,
    mListener: AdjustArticleItemListener?
) : RecyclerView.Adapter<StepperAdapter.StepperViewHolder>() {

    /**
     * Bounds taken from the question's subtype attributes; minValue is also what an empty field
     * becomes on apply or on a button press.
     */
    private var maxValue = 0
    private var minValue = 0

    private val items: List<Answer>?
    private var viewModel: QuestionViewModel
    private val listener: AdjustArticleItemListener?
    override fun onBindViewHolder(holder: StepperViewHolder, position: Int) {
        holder.item = items!![position]
        holder.title.text = items[position].resultText

        //loading any previous value
        if(items[position].resultValue.toIntOrNull() != null) {
            // Only a stored value that parses as an Int is loaded; anything else clears the field,
            // so a recycled holder never keeps the previous row's text.
            holder.input.setText(items[position].resultValue)
        } else {
            holder.input.setText("")
        }
        // These listeners are set on every bind and capture this position, replacing the ones from
        // the row the holder showed before.
        holder.input.onFocusChangeListener = View.OnFocusChangeListener { view: View, hasFocus: Boolean ->
            if(!hasFocus) {
                applyValue(holder, position)
            } else { //focused
                viewModel.setFocusedHolderUpDown(holder,position)
            }
        }

        // Returning false keeps the IME's default handling of the action.
        holder.input.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                applyValue(holder, position)
            }
            false
        }
        // Example with min 1 and max 10: "1" minus one gives "0", which applyValue raises back to
        // "1". Empty text becomes "1" without stepping, and text outside Int range makes toInt
        // throw NumberFormatException.
        holder.decrementButton.setOnClickListener {
            holder.input.setText(
                if (holder.input.text.toString() == "") {
                    minValue
                } else {
                    holder.input.text.toString().toInt() - 1
                }.toString()
            )
            applyValue(holder, position)
        }
        // With max 10, "10" plus one gives "11", which applyValue lowers back to "10".
        holder.incrementButton.setOnClickListener {
            holder.input.setText(
                if (holder.input.text.toString() == "") {
                    minValue
                } else {
                    holder.input.text.toString().toInt() + 1
                }.toString()
            )
            applyValue(holder, position)
        }
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): StepperViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_adjust_article_updown, parent, false)
        val holder = StepperViewHolder(view)
        // Attached once at creation rather than on every bind, because the watcher depends only on
        // the holder and not on a position.
        holder.input.addTextChangedListener(ValueFormatWatcher(holder))
        return holder
    }

    init {
        // Throws ClassCastException for any other context; the activity is the ViewModel owner and
        // also supplies the "questionString" extra.
        val activity = mContext as AdjustArticleActivity
        listener = mListener
        items = listItems
        val application = activity.application
        val txtQuestion = activity.intent?.getStringExtra("questionString")
        val factory = QuestionViewModelFactory(application, txtQuestion)
        // Returns the activity's existing QuestionViewModel if there is one, so the factory's
        // question matters only on the first request.
        viewModel = ViewModelProvider(activity, factory)
            .get(QuestionViewModel::class.java)
        val question =
            viewModel.question.subtypeAttributes
        // A null max or min throws NullPointerException during construction.
        maxValue = question?.max!!
        minValue = question.min!!
    }
    class StepperViewHolder internal constructor(mView: View) : RecyclerView.ViewHolder(mView) {
        val title: TextView
        val input: EditTextArialRegular
        val incrementButton: ImageView
        val decrementButton: ImageView
        var item: Answer? = null

        override fun toString(): String {
            return super.toString() + " '" + title.text + "'"
        }

        init {
            title = mView.findViewById(R.id.title)
            input = mView.findViewById(R.id.input_value)
            incrementButton = mView.findViewById(R.id.increment)
            decrementButton = mView.findViewById(R.id.decrement)
        }
    }

    /**
     * Empty text becomes minValue, then the value is clamped into [minValue, maxValue], also past
     * Int range. Text that is not a whole number throws NumberFormatException. The answer
     * list is not written here; only the listener receives the text.
     */
    private fun applyValue(holder: StepperViewHolder, position: Int) {
        if(holder.input.text.toString() == "")
            holder.input.setText(minValue.toString())
        if(holder.input.text.toString().toBigInteger() < minValue.toBigInteger())
            holder.input.setText(minValue.toString())
        else if(holder.input.text.toString().toBigInteger() > maxValue.toBigInteger())
            holder.input.setText(maxValue.toString())
        // setText leaves the cursor at the start; this moves it to the end.
        holder.input.setSelection(holder.input.text!!.length)
        listener?.onItemSelected(holder.input.text.toString(),position)

    }
    private class ValueFormatWatcher internal constructor(private val holder: StepperViewHolder) :
        TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        /**
         * Rewriting the field with setText calls this method again; the inequality check ends the
         * repeat once trimming no longer changes the text.
         */
        override fun afterTextChanged(s: Editable) {
            // Empty text is left alone, so the field can be cleared.
            if(holder.input.text.toString() != "") {
                if (holder.input.text.toString() != CSUtils.trimLeadingZeros(holder.input.text.toString())) {
                    holder.input.setText(
                        CSUtils.trimLeadingZeros(
                            holder.input.text.toString()
                        )
                    )
                }
            }
        }
    }
}
