/*
 * Shows one numeric input row per Answer and keeps each answer's value inside a min–max range. In
 * init the adapter takes the range and display settings from the activity's
 * AdjustArticleViewModel, and every row then shares them. While the user types, a per-row
 * TextWatcher reformats the text through the view model's decimalWork. When the user presses Done
 * or focus leaves the field, updateNewData cleans the text, clamps it, writes it into the Answer
 * and reports it to the fragment listener.
 */
package com.cyvinex.consumerscan.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.cyvinex.consumerscan.Fonts.EditTextArialRegular
import com.cyvinex.consumerscan.Fonts.TextViewArialRegular
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.activities.AdjustArticleActivity
import com.cyvinex.consumerscan.fragments.AdjustArticleFragment
import com.cyvinex.consumerscan.model.Answer
import com.cyvinex.consumerscan.viewModels.AdjustArticleViewModel
import com.cyvinex.consumerscan.viewModels.ViewModelFactories

import java.math.BigInteger

class AdjustArticleAdapterInput(
    mContext: Context,
    private val listItems: List<Answer>?,
    private val mListener: AdjustArticleFragment.AdjustArticleItemListener?
) : RecyclerView.Adapter<AdjustArticleAdapterInput.ViewHolder>() {
    /**
     * These settings are copied once in init from the view model's subtypeAttributesItemlist and
     * are never refreshed afterwards.
     */
    private var mAdjustArticleViewModel: AdjustArticleViewModel? = null
    private var max = 0
    private var min = 0
    private var type: String? = null
    private var decimalPoint: String? = null
    private var label: String? = null
    private var labelPos: String? = null

    /**
     * Asking with the AdjustArticleActivity as owner returns the same view model instance the
     * activity holds, so mContext must be that activity or the cast throws. The factory receives
     * the intent's "questionString" extra.
     */
    init {
        mAdjustArticleViewModel = ViewModelProvider(
            mContext as AdjustArticleActivity,
            ViewModelFactories(
                mContext.application,
                mContext.intent?.getStringExtra("questionString")
            )
        ).get(
            AdjustArticleViewModel::class.java
        )

        // max, min and type are required and throw NullPointerException when the view model, its
        // question or the attributes are missing. decimalPoints, label and labelPos may stay null.
        max = mAdjustArticleViewModel?.getQuestionAdjustArticle?.subtypeAttributesItemlist?.max
            ?: throw NullPointerException()
        min = mAdjustArticleViewModel?.getQuestionAdjustArticle?.subtypeAttributesItemlist?.min
            ?: throw NullPointerException()
        type = mAdjustArticleViewModel?.getQuestionAdjustArticle?.subtypeAttributesItemlist?.type
            ?: throw NullPointerException()
        decimalPoint =
            mAdjustArticleViewModel?.getQuestionAdjustArticle?.subtypeAttributesItemlist?.decimalPoints
        label = mAdjustArticleViewModel?.getQuestionAdjustArticle?.subtypeAttributesItemlist?.label
        labelPos =
            mAdjustArticleViewModel?.getQuestionAdjustArticle?.subtypeAttributesItemlist?.labelPos

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.view_adjust_article_input, parent, false)
        return ViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // getItemCount reports 0 for a null list, so binding only happens when the list exists.
        holder.mItem = listItems!![position]
        // Removes the watcher left by an earlier bind of this holder, so the setText calls below
        // don't trigger it and watchers don't pile up on one field.
        holder.mTextWatcher?.let { holder.mEtNumberInput.removeTextChangedListener(it) }
        holder.articleName.text = listItems[position].getResultText()

        // Only "left", in any letter case, puts the label and the text alignment on the left; any
        // other value, null included, uses the right.
        if (labelPos.equals("left", ignoreCase = true)){
            holder.label_left.text = label
            holder.label_right.visibility = View.GONE
            holder.label_left.visibility = View.VISIBLE
            holder.mEtNumberInput.gravity = Gravity.LEFT
        }else {
            holder.label_right.text = label
            holder.label_left.visibility = View.GONE
            holder.label_right.visibility = View.VISIBLE
            holder.mEtNumberInput.gravity = Gravity.RIGHT
        }
        if (listItems[position].getResultValue() != null) {
            // The stored value is formatted only when decimalPoints parses to a nonzero number and
            // the value isn't empty; otherwise it is shown as stored, and then the cursor moves to
            // the end.
            if (decimalPoint != null && decimalPoint!!.toInt() != 0 && listItems[position].getResultValue().isNotEmpty()) {
                holder.mEtNumberInput.setText(mAdjustArticleViewModel!!.decimalWork(listItems[position].getResultValue()))
            } else {
                holder.mEtNumberInput.setText(listItems[position].getResultValue())
            }
            holder.mEtNumberInput.setSelection(holder.mEtNumberInput.text?.length?: throw NullPointerException())
        }
        // Reformats every non-empty edit. The watcher detaches itself while it replaces the whole
        // Editable, because the replace would otherwise call afterTextChanged again and recurse.
        holder.mTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (holder.mEtNumberInput.text.toString() != "") {
                    holder.mEtNumberInput.removeTextChangedListener(this)
                    val formattedString = mAdjustArticleViewModel!!.decimalWork(s)
                    s.replace(0, s.length, formattedString)
                    holder.mEtNumberInput.addTextChangedListener(this)
                }
            }
        }
        holder.mEtNumberInput.addTextChangedListener(holder.mTextWatcher)
        // Pressing Done commits the value, and returning false leaves the action unconsumed so the
        // default handling still runs.
        holder.mEtNumberInput.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                updateNewData(holder, position)
            }
            false
        }

        // Losing focus also commits, so leaving the field without pressing Done still clamps and
        // reports the value. Gaining focus records this holder and position in the view model.
        holder.mEtNumberInput.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    updateNewData(holder, position)
                } else {
                    // save focus item
                    mAdjustArticleViewModel!!.saveFocusedItem(holder, position)

                }
            }

        holder.mEtNumberInput.setSelection(holder.mEtNumberInput.text?.length  ?: throw NullPointerException())

    }

    /**
     * Empty input is first replaced with min. The regex strips leading zeros, but its lookahead
     * keeps the last character, so "007" becomes "7" and "000" becomes "0". Commas are then
     * removed, so "1,250" becomes "1250".
     */
    private fun updateNewData(holder: ViewHolder, position: Int) {
        if (holder.mEtNumberInput.text.toString() == "") {
            holder.mEtNumberInput.setText(min.toString())
        }
        val cs = holder.mEtNumberInput.text.toString()
        val pathExtWOroot = Regex("^0+(?!$)").replaceFirst(cs, "")
        val text =pathExtWOroot.replace(",", "")

        // Comparing as BigInteger means a long string of digits can't overflow. With min 0 and max
        // 100, "0150" becomes "150", which is above max, so the field and the answer get "100";
        // "42" is stored unchanged.
        if (BigInteger(text).compareTo(BigInteger.valueOf(max.toLong())) > 0) {
            holder.mEtNumberInput.setText(max.toString())
            listItems?.get(position)?.setResultValue(max.toString())
        } else if (BigInteger(text).compareTo(BigInteger.valueOf(min.toLong())) < 0) {
            holder.mEtNumberInput.setText(min.toString())
            listItems?.get(position)?.setResultValue(min.toString())
        } else {
            listItems?.get(position)?.setResultValue(text.toString())
        }

        holder.mEtNumberInput.setSelection(holder.mEtNumberInput.text?.length?: throw NullPointerException())
        // Reports the stored answer, not the raw field text, together with its position.
        mListener?.onValueChanged(listItems?.get(position)?.getResultValue().toString(), position)
    }

    override fun getItemCount(): Int {
        return listItems?.size ?: 0
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position is its own view type, so RecyclerView reuses a holder only for the position it
     * was created for.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class ViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        val articleName: TextView
        val mEtNumberInput: EditTextArialRegular
        var mItem: Answer? = null
        /**
         * Kept so that the next bind of this holder can remove it.
         */
        var mTextWatcher: TextWatcher? = null
        val label_left: TextViewArialRegular
        val label_right: TextViewArialRegular
        @SuppressLint("ResourceType")
        override fun toString(): String {
            return super.toString() + " '" + articleName.text + "'"
        }

        init {
            articleName = mView.findViewById<View>(R.id.article_name) as TextView
            label_left = mView.findViewById<View>(R.id.label_left_adjust_article) as TextViewArialRegular
            label_right = mView.findViewById<View>(R.id.label_right_adjust_article) as TextViewArialRegular
            mEtNumberInput = mView.findViewById<View>(R.id.et_number_input) as EditTextArialRegular

        }
    }
}
