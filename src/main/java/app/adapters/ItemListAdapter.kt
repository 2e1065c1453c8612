/*
 * Feeds a RecyclerView with answer rows and reports taps to a SelectionListener. listItems keeps
 * the full list, while filterList holds the rows on screen, so every position is an index into
 * filterList. filter rebuilds filterList from listItems. Selection state lives on each Answer
 * (isSelect), and a private copy of the earlier selections is drained as matching rows are bound.
 * Icons come from the named icon pack's local image folder, found through CSUtils. The row layout
 * switches on doubleHeight.
 */
package app.adapters

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.fragments.SelectionController.SelectionListener
import app.survey.Answer
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.callbacks.ImageLoadInterface
import java.io.File

/**
 * The answers of an item list as rows. Single select: the first tap reports onAnswerChosen.
 * Multi-select: a tap checks (onAnswerSelected) or unchecks (onAnswerChanged) the row; earlier
 * selections come back checked, and are reported once, when their row is first bound. filter
 * shows only the answers whose text contains the term.
 */
class ItemListAdapter(
    private val context: Context?,
    items: MutableList<Answer>?,
    private val listener: SelectionListener?,
    private val multiSelect: Boolean,
    oldSelections: List<Answer>?,
    private val doubleHeight: Boolean,
    private val iconPack: String
) : RecyclerView.Adapter<ItemListAdapter.ViewHolder>() {

    /**
     * A null item list gives an empty adapter. A non-null list is kept itself, not copied.
     */
    private val listItems: List<Answer> = items ?: ArrayList()
    /**
     * Starts with every answer, so all rows show before any filter call.
     */
    private val filterList: MutableList<Answer> = ArrayList(listItems)
    private var searchText: String? = null
    private var clickDisabled = false
    /**
     * Copied so that matched entries can be removed in onBindViewHolder without changing the
     * caller's list.
     */
    private val oldSelections: MutableList<Answer>? = oldSelections?.let { ArrayList(it) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            if (doubleHeight) R.layout.fragment_itemlistanswers_double else R.layout.fragment_itemlistanswers,
            parent, false
        )
        // An empty pack name hides the icon column.
        view.findViewById<View>(R.id.child_icon).visibility = if (iconPack == "") View.GONE else View.VISIBLE
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position indexes the filtered rows, not the full answer list.
        val item = filterList[position]
        holder.item = item
        // Padding after the last row keeps it reachable.
        holder.footer.visibility = if (position == filterList.size - 1) View.VISIBLE else View.GONE

        if (multiSelect) {
            holder.checkView.visibility = View.VISIBLE
            setChecked(holder, item.isSelect)
        } else {
            holder.checkView.visibility = View.GONE
        }

        // The answer text may hold HTML. Prefixing "" turns the value into a String before it is
        // parsed.
        val text = Html.fromHtml("" + item.resultText, Html.FROM_HTML_MODE_LEGACY)
        holder.contentView.text = text
        // The first match of the search term (ignoring case) is shown in bold.
        val term = searchText
        if (!term.isNullOrEmpty()) {
            // Both sides are lowercased, so the index matches the shown text. For example, the
            // text "Whole Milk" with the term "milk" gives start 6, and characters 6 to 10 are
            // bolded.
            val start = text.toString().lowercase().indexOf(term.lowercase())
            if (start != -1) {
                val spannable: Spannable = SpannableString(text)
                spannable.setSpan(
                    TextAppearanceSpan(null, Typeface.BOLD, -1, null, null),
                    start, start + term.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                holder.contentView.text = spannable
            }
        }

        // Removing the match makes the restore happen once per answer. A later rebind after
        // scrolling then neither reports it again nor re-checks a row the user unchecked.
        oldSelections?.find { it.answerId == item.answerId }?.let {
            oldSelections.remove(it)
            item.setSelect(true)
            setChecked(holder, true)
            listener?.onAnswerSelected(item)
        }

        holder.view.setOnClickListener {
            if (listener != null) {
                if (multiSelect) {
                    item.setSelect(!item.isSelect)
                    setChecked(holder, item.isSelect)
                    if (item.isSelect) listener.onAnswerSelected(item) else listener.onAnswerChanged(item)
                } else if (!clickDisabled) {
                    // This blocks further onAnswerChosen calls from this adapter, so a quick
                    // double tap chooses only once.
                    clickDisabled = true
                    listener.onAnswerChosen(item)
                }
                // Reported on every tap, with the row's current position. The value is
                // RecyclerView.NO_POSITION (-1) while the row is being removed.
                listener.onPositionChanged(holder.bindingAdapterPosition)
            }
        }

        if (item.icon != null) {
            // Rows are recycled, so every branch sets the icon. Resource 0 clears an image left
            // over from an earlier row.
            CSUtils.searchImageInLocalDb(iconPack, object : ImageLoadInterface {
                override fun onSuccess(imagePath: String) {
                    // For example, the folder /p with the icon "car" gives /p/car.png.
                    val imgFile = File(imagePath + "/" + item.icon + ".png")
                    holder.iconView.setImageDrawable(Drawable.createFromPath(imgFile.toString()))
                }

                override fun onError() {
                    holder.iconView.setImageResource(0)
                }
            })
        } else {
            holder.iconView.setImageResource(0)
        }
    }

    private fun setChecked(holder: ViewHolder, checked: Boolean) {
        // Falls back to the row's own context when the adapter was given none.
        val ctx = context ?: holder.view.context
        holder.checkView.setImageDrawable(
            ContextCompat.getDrawable(ctx, if (checked) R.drawable.checkbox_checked else R.drawable.checkbox)
        )
    }

    override fun getItemCount(): Int = filterList.size

    /**
     * Keeps the answers whose text contains the term (ignoring case); an empty term shows all. The
     * listener then gets the number of rows left.
     */
    fun filter(text: String) {
        // Stored for onBindViewHolder, which bolds the term in each row it shows.
        searchText = text
        filterList.clear()
        if (text.isEmpty()) {
            filterList.addAll(listItems)
        } else {
            // filterTo appends the matches to the cleared list. Lowercasing both sides makes
            // "MILK" match "milk".
            listItems.filterTo(filterList) { ("" + it.resultText).lowercase().contains(text.lowercase()) }
        }
        // Every row is refreshed, because both the set of rows and their bold spans change.
        notifyDataSetChanged()
        listener?.onResultCountChanged(filterList.size)
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val contentView: TextView = view.findViewById(R.id.content)
        val checkView: ImageView = view.findViewById(R.id.iv_multi_select)
        val footer: View = view.findViewById(R.id.list_footer)
        val iconView: ImageView = view.findViewById(R.id.child_icon)
        var item: Answer? = null
    }
}
