/*
 * Shows Article rows with description as title, valueText as subtitle and an optional icon, and
 * passes the tapped Article to the listener. items is nullable but dereferenced with !! in binding
 * and getItemCount, so it must be non-null before the list is laid out. Each icon is looked up
 * with the article's own iconPack, then decoded from a PNG file.
 */
package app.adapters

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.callbacks.ImageLoadInterface
import com.cyvinex.consumerscan.fragments.ArticleList.UserSelectionListener
import com.cyvinex.consumerscan.model.summary.Article
import java.io.File

/**
 * Adapter used for displaying a list of articles for selection
 * @param items list of article items to be displayed
 * @param listener instance of [UserSelectionListener] for handling click events
 */
class ArticleListAdapter(private val items: ArrayList<Article>?, private val listener: UserSelectionListener?) : RecyclerView.Adapter<ArticleListAdapter.ArticleHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_article, parent, false)
        return ArticleHolder(view)
    }

    override fun onBindViewHolder(holder: ArticleHolder, position: Int) {
        // Storing the article on the holder lets the click handler read it from the holder instead
        // of from a captured position.
        holder.item = items!![position]

        holder.titleView.text = items[position].description
        holder.subtitleView.text = items[position].valueText

        if (items[position].icon != null) {
            CSUtils.searchImageInLocalDb(items[position].iconPack, object : ImageLoadInterface {
                override fun onSuccess(imagePath: String) {
                    // The icon file is <imagePath>/<icon>.png, e.g. icon "milk" resolves to
                    // <imagePath>/milk.png.
                    val file = File("$imagePath/${items[position].icon}.png")
                    // Drawable.createFromPath returns null when the file cannot be decoded, which
                    // leaves the icon empty.
                    holder.iconView.setImageDrawable(Drawable.createFromPath(file.toString()))
                }

                override fun onError() {
                    holder.iconView.setImageResource(0)
                }

            })
        } else {
            // Resource 0 clears the image, so a recycled row does not keep a previous article's
            // icon.
            holder.iconView.setImageResource(0)
        }

        holder.itemView.setOnClickListener { onHolderClicked(holder, it) }
    }

    private fun onHolderClicked(holder: ArticleHolder, view: View) {
        // The item is set on every bind before the click listener is attached, so it is non-null
        // here.
        listener?.onArticleSelected(holder.item!!)
    }

    override fun getItemCount(): Int = items!!.size

    inner class ArticleHolder(val itemView: View) : RecyclerView.ViewHolder(itemView) {
        var item: Article? = null
        val titleView: TextView = itemView.findViewById(R.id.title)
        val subtitleView: TextView = itemView.findViewById(R.id.subtitle)
        val iconView: ImageView = itemView.findViewById(R.id.icon)

        override fun toString(): String {
            return super.toString() + " '" + subtitleView.text + "'"
        }
    }
}
