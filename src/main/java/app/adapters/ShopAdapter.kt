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
import com.cyvinex.consumerscan.activities.BaseActivity
import com.cyvinex.consumerscan.callbacks.ImageLoadInterface
import com.cyvinex.consumerscan.db.model.DbPurchaseHistory
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import java.io.File
import java.util.Locale

class ShopAdapter(
        private val context: BaseActivity,
        private val mValues: List<DbPurchaseHistory>
) : RecyclerView.Adapter<ShopAdapter.ShopViewHolder>() {


    /**
     * Bind a layout to attach data to
     * @param holder the view holder for the row
     * @param position the current position of the row
     *
     */
    override  fun onBindViewHolder(holder: ShopViewHolder, position: Int) {

        val item = mValues[position]
        holder.getTypeView().text = item.type
        // add custom icons
        if (mValues[position].type == context.getTranslation("absence__absenceTypeA__value")) {
            holder.getIconView().setImageResource(R.drawable.ic_icon_shopping)
        } else if (mValues[position].type == context.getTranslation("absence__absenceTypeB__value")) {
            holder.getIconView().setImageResource(R.drawable.ic_icon_circle)
        } else if (mValues[position].type == context.getTranslation("absence__absenceTypeC__value")) {
            holder.getIconView().setImageResource(R.drawable.ic_icon_freezer)
        } else {
            // use label instead of shop name
            holder.getTypeView().text = item.name
            // load original icon
            holder.getIconView().setImageDrawable(null)
            item.iconPackName?.run {
                // With a null iconPackName this block is skipped and the row shows no icon. The file read
                // is <imagePath>/<iconName>.png.
                CSUtils.searchImageInLocalDb(this, object : ImageLoadInterface {
                    override fun onSuccess(imagePath: String) {
                        // get from the icon pack
                        val file = File(imagePath + "/" + item.iconName + ".png")
                        // set the drawable
                        holder.getIconView().setImageDrawable(Drawable.createFromPath(file.toString()))

                    }

                    override fun onError() {
                        // A failed icon pack load falls back to a fixed product icon.
                        holder.getIconView().setImageResource(R.drawable.ic_icon_product_b)
                    }

                })
            }

        }
        // handle the different time formats
        val time = item.shopTripTime
        // shopTripTime is shown as is. An empty string or the literal "0L" counts as no text, and a
        // range is built from the two dates instead.
        if (time != "" && time != "0L") {
            holder.getTimeView().text = time
        } else {
            var datePrefix: String
            var dateSuffix: DateTimeFormatter = DateTimeFormat.forPattern("dd.MM.yyyy")

            val firstDate: LocalDate
            val secondDate: LocalDate
            // item.endDate must match dd.MM.yyyy, or parseLocalDate throws IllegalArgumentException.
            secondDate = dateSuffix.parseLocalDate(item.endDate) // second date

            // the first date only has day and month
            dateSuffix = DateTimeFormat.forPattern("dd.MM.")
            // startDate carries no year, so the parser fills in its default year, which is
            // never printed.
            firstDate = dateSuffix.parseLocalDate(item.startDate) // first date

            // "S-" asks for the short date style without a time part.
            datePrefix = DateTimeFormat.patternForStyle("S-", Locale.getDefault())   // short date pattern of the locale
            datePrefix = datePrefix.replace("yy", "yyyy")   // always a four-digit year
            val itemDate = DateTimeFormat.forPattern(datePrefix)

            // Strips the year and the non-letter characters around it: "dd.MM.yyyy" becomes
            // "dd.MM", "M/d/yyyy" becomes "M/d", and "yyyy-MM-dd" becomes "MM-dd".
            val noYearPattern = datePrefix.replace(Regex("[^\\p{Alpha}]*y+[^\\p{Alpha}]*"), "")
            val itemDatePrefix = DateTimeFormat.forPattern(noYearPattern)

            // Prints the first date without a year and the second with a four-digit year, joined
            // by " - ".
            holder.getTimeView().text = itemDatePrefix.print(firstDate) + " - " + itemDate.print(secondDate)

        }

        // keep the item on the row's view
        holder.getView().tag = item

    }

    /**
     * called when a new view of the desired type gets created
     * @param parent the ViewGroup in which the new View will be added
     * @param viewType the view type of the new view
     *
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_time_type, parent, false)
        return ShopViewHolder(view)
    }

    override fun getItemCount(): Int {
        return this.mValues.size
    }

    /**
     * the view holder class
     * @param mView the view in the holder
     *
     */
    inner class ShopViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {

        private val view: View = mView
        private val typeView: TextView = mView.findViewById(R.id.shop_type)
        private val timeView: TextView = mView.findViewById(R.id.shop_time)
        private val iconView: ImageView = mView.findViewById(R.id.shop_icon)

        /**
         * get the view of the holder
         * @return the view
         */
        fun getView(): View {
            return view

        }

        /**
         * get the type view of the holder
         * @return the typeView
         */
        fun getTypeView (): TextView {
            return typeView

        }

        /**
         * get the time view of the holder
         * @return the timeView
         */
        fun getTimeView (): TextView {
            return timeView

        }

        /**
         * get the icon view of the holder
         * @return the iconView
         */
        fun getIconView (): ImageView {
            return iconView

        }

        override fun toString(): String {
            return super.toString() + " '" + timeView.text + "'"

        }
    }
}
