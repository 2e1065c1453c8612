/*
 * Binds each AnswerResult to a row: a check image drawn from its selected flag, and an optional
 * icon from the local image store. A tap on the check goes to onCheckToggled. It flips selected in
 * the shared items list, swaps the image on that holder in place and reports the position to the
 * optional listener, with no notify call. Icons are found through CSUtils.searchImageInLocalDb
 * with the adapter-wide iconPack, then loaded by Picasso from a PNG named after resultText2.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.survey.AnswerResult
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.callbacks.ImageLoadInterface
import com.cyvinex.consumerscan.fragments.ArticleCheckListFragment.ChecklistArticleItemListener
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import java.io.File

/**
 * Shows AnswerResult rows with a check image. Tapping the check flips selected on the item
 * object itself, so the caller's list holds the current selection.
 */
class ArticleCheckAdapter(private val context: Context, private val items: List<AnswerResult>, private val listener: ChecklistArticleItemListener?, private val iconPack: String?) : RecyclerView.Adapter<ArticleCheckAdapter.ArticleCheckHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleCheckHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_article_check, parent, false)
        return ArticleCheckHolder(view)
    }

    override fun onBindViewHolder(holder: ArticleCheckHolder, position: Int) {
        holder.item = items[position]
        holder.nameView.text = items[position].resultText

        // The check image is set from selected on every bind, so a rebound row always matches
        // its item.
        if (!holder.item.selected) {
            holder.checkView.setImageDrawable(context.resources.getDrawable(R.drawable.chk_unchecked))
        } else {
            holder.checkView.setImageDrawable(context.resources.getDrawable(R.drawable.chk_checked))
        }
        // The click lambda captures the bind-time position. Each position has its own view type,
        // so a holder is only reused for that same position and the captured index stays correct.
        holder.checkView.setOnClickListener { onCheckToggled(position, holder, it) }

        // Icons are fetched only when both resultText2 and iconPack are set. For resultText2 "a12"
        // the file is <imagePath>/a12.png.
        if (items[position].resultText2 != null && iconPack != null) {
            CSUtils.searchImageInLocalDb(iconPack, object : ImageLoadInterface {
                override fun onSuccess(imagePath: String) {
                    val file = File("$imagePath/${items[position].resultText2}.png")
                    Picasso.get()
                            .load(file)
                            .placeholder(R.drawable.ic_placeholder)
                            .into(holder.iconView, object : Callback {
                                // If Picasso cannot load the file, the placeholder set above stays
                                // in place.
                                override fun onError(e: Exception) {
                                    holder.iconView.setImageResource(R.drawable.ic_placeholder)
                                }

                                override fun onSuccess() {

                                }
                            })

                }

                // If the local image store lookup fails, the same placeholder is shown that a
                // failed file load leaves.
                override fun onError() {
                    holder.iconView.setImageResource(R.drawable.ic_placeholder)
                }

            })
        }
    }

    /**
     * This handler changes only this holder's image and the item's selected flag. The other rows
     * are not rebound, because no other row depends on this item.
     */
    private fun onCheckToggled(position: Int, holder: ArticleCheckHolder, view: View) {
        if (items[position].selected) {
            items[position].selected = false
            holder.checkView.setImageDrawable(context.resources.getDrawable(R.drawable.chk_unchecked))
            listener?.onItemClicked(position)
        } else {
            items[position].selected = true
            holder.checkView.setImageDrawable(context.resources.getDrawable(R.drawable.chk_checked))
            listener?.onItemRemoved(position)
        }
    }

    override fun getItemCount() = items.size

    /**
     * Returning the position gives every row a distinct view type. RecyclerView then never
     * recycles a holder into another position, at the cost of one layout inflation per position.
     */
    override fun getItemViewType(position: Int) = position

    /**
     * The item id is just the position, so ids follow index order rather than item identity.
     */
    override fun getItemId(position: Int) = position.toLong()

    inner class ArticleCheckHolder(val itemView: View) : RecyclerView.ViewHolder(itemView) {
        // The item is assigned at the start of onBindViewHolder, before anything reads it.
        lateinit var item: AnswerResult
        val nameView = itemView.findViewById<TextView>(R.id.name)
        val checkView = itemView.findViewById<ImageView>(R.id.check)
        val iconView = itemView.findViewById<ImageView>(R.id.articleIcon)

        override fun toString(): String {
            return super.toString() + " '" + nameView.text + "'"
        }
    }
}
