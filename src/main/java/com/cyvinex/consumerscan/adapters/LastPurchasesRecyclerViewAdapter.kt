/*
 * Lists purchase-history entries in a RecyclerView, each row with a title, an icon and a time
 * line. An entry whose type equals one of three localized absence values from
 * BaseActivity.getStringForId shows its type and a fixed absence icon. Any other entry shows its
 * name and an icon from its icon pack, falling back to the shopping icon when there is no pack or
 * the lookup fails. The row view's tag holds the bound item.
 */
package com.cyvinex.consumerscan.adapters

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

import java.io.File

class LastPurchasesRecyclerViewAdapter(
        val context: BaseActivity,
        private val mValues: List<DbPurchaseHistory>
) : RecyclerView.Adapter<LastPurchasesRecyclerViewAdapter.ViewHolder>() {

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.fragment_lastpurchases, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item: DbPurchaseHistory = mValues[position]

        // The type is the default title. Only the non-absence branch below replaces it with the
        // entry's name.
        holder.mIdView.text = item.type

        val abs_a = mValues[position].type
        // Matching is exact string equality with the current localized text, so the stored type
        // must use the same wording as the active strings.
        if (abs_a == context.getStringForId("absence__absenceTypeA__value")) {
            holder.mShopIcon.setImageResource(R.drawable.ic_airplane_black)
        } else if (abs_a == context.getStringForId("absence__absenceTypeB__value")) {
            holder.mShopIcon.setImageResource(R.drawable.ic_sick_black)
        } else if (abs_a == context.getStringForId("absence__absenceTypeC__value")) {
            holder.mShopIcon.setImageResource(R.drawable.ic_noshoping_black)
        } else {
            holder.mIdView.text = item.name
            if (item.iconPackName != null) {
                CSUtils.searchImageInLocalDb(
                        item.iconPackName!!,
                        object : ImageLoadInterface {
                            override fun onSuccess(imagePath: String) {
                                // The icon file is the found folder plus iconName and ".png", e.g.
                                // folder "p" and iconName "shop" give "p/shop.png".
                                val imgFile = File(imagePath + "/" + item.iconName + ".png")
                                holder.mShopIcon.setImageDrawable(Drawable.createFromPath(imgFile.toString()))
                            }

                            override fun onError() {
                                // A failed lookup shows the same shopping icon used for entries
                                // without a pack.
                                holder.mShopIcon.setImageResource(R.drawable.ic_shopping_black)
                            }
                        })
            } else {
                holder.mShopIcon.setImageResource(R.drawable.ic_shopping_black)
            }
        }

        // An empty time or the literal text "0L" falls back to the date range, e.g. startDate "s"
        // and endDate "e" show "s - e". Any other value is shown as it is.
        if (item.shopTripTime == "" || item.shopTripTime == "0L") {
            holder.mContentView.text = item.startDate + " - " + item.endDate
        } else {
            holder.mContentView.text = item.shopTripTime
        }

        with(holder.mView) {
            // Stores the entry on the row view so it can be read back from the view.
            tag = item
        }
    }

    override fun getItemCount(): Int = mValues.size

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val mIdView: TextView = mView.findViewById<View>(R.id.shop_type) as TextView
        val mContentView: TextView = mView.findViewById<View>(R.id.shop_time) as TextView
        val mShopIcon: ImageView = mView.findViewById<View>(R.id.shop_icon) as ImageView

        override fun toString(): String {
            return super.toString() + " '" + mContentView.text + "'"
        }
    }
}
