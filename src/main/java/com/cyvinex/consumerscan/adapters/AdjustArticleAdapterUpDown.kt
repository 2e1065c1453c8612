/*
 * Binds a list of Answer items to rows that each have a name, an editable quantity field and minus
 * and plus buttons, and keeps every committed quantity between min and max. Those bounds are read
 * once, at construction, from an AdjustArticleViewModel obtained through the hosting
 * AdjustArticleActivity. A value is committed through updateNewData when the field loses focus,
 * when the keyboard's Done action fires, or when either button is pressed. updateNewData clamps
 * the text and passes it, with the row position, to the listener. When a field gains focus, its
 * holder and position are handed to the view model through saveFocusedItemUpDown.
 */
package com.cyvinex.consumerscan.adapters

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
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.Fonts.EditTextArialRegular
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.activities.AdjustArticleActivity
import com.cyvinex.consumerscan.fragments.AdjustArticleFragment
import com.cyvinex.consumerscan.model.Answer
import com.cyvinex.consumerscan.viewModels.AdjustArticleViewModel
import com.cyvinex.consumerscan.viewModels.ViewModelFactories

/**
 * mContext must be an AdjustArticleActivity, or the cast in init throws ClassCastException. A null
 * listItems gives an empty list.
 */
class AdjustArticleAdapterUpDown(mContext: Context, private val listItems: List<Answer>?, private val mListener: AdjustArticleFragment.AdjustArticleItemListener?) : RecyclerView.Adapter<AdjustArticleAdapterUpDown.ViewHolder>() {

    private val max: Int
    private val min: Int
    private var mAdjustArticleViewModel: AdjustArticleViewModel

    init {
        // The provider is scoped to the activity, so it returns the view model instance already
        // held there for this class. The factory receives the activity's application and its
        // "questionString" extra.
        mAdjustArticleViewModel = ViewModelProvider(
                mContext as AdjustArticleActivity,
                ViewModelFactories(mContext.application, mContext.intent?.getStringExtra("questionString"))
        ).get(AdjustArticleViewModel::class.java)

        // If the question, its subtype attributes or either bound is null, the !! throws
        // NullPointerException while the adapter is being constructed.
        max = mAdjustArticleViewModel.getQuestionAdjustArticle?.subtypeAttributesItemlist?.max!!
        min = mAdjustArticleViewModel.getQuestionAdjustArticle?.subtypeAttributesItemlist?.min!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_adjust_article_updown, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItemCount returns 0 when listItems is null, so binding only runs with a non-null
        // list.
        holder.mItem = listItems!![position]
        holder.articleName.text = listItems[position].resultText

        // Only an integer resultValue is written into the field; any other value clears the
        // field.
        if ((listItems[position].resultValue).toIntOrNull() != null) {
            holder.articleQuantity.setText(listItems[position].resultValue)
        } else {
            holder.articleQuantity.setText("")
        }
        // Losing focus commits the edit, and gaining focus records this row in the view model.
        holder.articleQuantity.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                updateNewData(holder, position)
            } else {
                mAdjustArticleViewModel.saveFocusedItemUpDown(holder, position)
            }
        }

        // A recycled holder still carries the watcher from its earlier binding. Removing it first
        // keeps exactly one watcher per field.
        holder.quantityWatcher?.let { holder.articleQuantity.removeTextChangedListener(it) }
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // The text is rewritten only when CSUtils.trimLeadingZeros returns something
                // different. The setText call fires this watcher again, and this check is what
                // stops that from looping forever.
                if (holder.articleQuantity.text.toString() != "" && holder.articleQuantity.text.toString() != CSUtils.trimLeadingZeros(holder.articleQuantity.text.toString())) {
                    holder.articleQuantity.setText(CSUtils.trimLeadingZeros(holder.articleQuantity.text.toString()))
                }
            }
        }
        holder.quantityWatcher = watcher
        holder.articleQuantity.addTextChangedListener(watcher)

        holder.articleQuantity.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // Returning false leaves the action unconsumed, so the framework's default Done
                // handling still runs after the commit.
                return when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        updateNewData(holder, position)
                        false
                    }
                    else -> {
                        false
                    }
                }
            }

        })

        // With "5" in the field this writes "4", and empty text becomes min. If the field is
        // already at min 3, "2" is written and then clamped back to 3 by updateNewData.
        holder.decreaseValue.setOnClickListener(View.OnClickListener {
            if (holder.articleQuantity.text.toString() != "") {
                holder.articleQuantity.setText(
                        (holder.articleQuantity.text.toString().toInt() - 1).toString()
                )
            } else {
                holder.articleQuantity.setText(min.toString())
            }
            updateNewData(holder, position)
        })

        // Empty text becomes min, not min + 1. With max 10, "10" becomes "11" and is then clamped
        // back to 10.
        holder.increaseValue.setOnClickListener(View.OnClickListener {
            if (holder.articleQuantity.text.toString() != "") {
                holder.articleQuantity.setText(
                        (holder.articleQuantity.text.toString().toInt() + 1).toString()
                )
            } else {
                holder.articleQuantity.setText(min.toString())
            }
            updateNewData(holder, position)
        })
    }

    // Clamps the entered quantity to [min, max] and reports it to the listener
    private fun updateNewData(holder: ViewHolder, position: Int){
        // Empty text counts as min. Non-integer text makes toBigInteger throw
        // NumberFormatException below.
        if (holder.articleQuantity.text.toString() == "") {
            holder.articleQuantity.setText(min.toString())
        }
        // The comparison uses BigInteger, so digit strings too long for an Int, such as
        // "99999999999", compare without overflow and are clamped to max.
        if (holder.articleQuantity.text.toString().toBigInteger() < min.toBigInteger()) {
            holder.articleQuantity.setText(min.toString())
        } else if (holder.articleQuantity.text.toString()
                .toBigInteger() > max.toBigInteger()
        ) {
            holder.articleQuantity.setText(max.toString())
        }

        // Puts the cursor after the last character of the rewritten value.
        holder.articleQuantity.setSelection(holder.articleQuantity.text!!.length)

        // The listener receives the clamped value as a string, together with the position captured
        // when the row was bound.
        mListener?.onValueChanged(holder.articleQuantity.text.toString(), position)
    }

    override fun getItemCount(): Int {
        return listItems?.size ?: 0
    }

    /**
     * quantityWatcher is kept so that the next binding can detach it, and mItem holds the Answer
     * last bound.
     */
    class ViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        val articleName: TextView = mView.findViewById<View>(R.id.article_name) as TextView
        val articleQuantity: EditTextArialRegular = mView.findViewById<View>(R.id.article_quantity) as EditTextArialRegular
        val increaseValue: ImageView = mView.findViewById<View>(R.id.increase_value) as ImageView
        val decreaseValue: ImageView = mView.findViewById<View>(R.id.decrease_value) as ImageView

        var mItem: Answer? = null
        var quantityWatcher: TextWatcher? = null

        override fun toString(): String {
            return super.toString() + " '" + articleName.text + "'"
        }
    }
}
