package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.activities.AbsenceActivity
import com.cyvinex.consumerscan.activities.BaseActivity
import app.presenter.AbsencePresenter

/**
 * A single-choice list of absence types. selectedPosition drives the look of every row, not only
 * the chosen one.
 */
@Suppress("JAVA_CLASS_ON_COMPANION")
class AbsenceTypeAdapter(
        private val context: BaseActivity,
        private val mValues: List<String>,
        private val mListener: AbsenceActivity.AbsenceTypeListener?,
        private val absencePresenter: AbsencePresenter
) : RecyclerView.Adapter<AbsenceTypeAdapter.AbsenceViewHolder>() {

    // 10000 means that no item is selected
    private var selectedPosition: Int = 10000

    /**
     * Bind a layout to attach data to
     * @param holder the view holder for the row
     * @param position the current position of the row
     *
     */
    override fun onBindViewHolder(holder: AbsenceViewHolder, position: Int) {

        holder.setName(mValues[position])
        holder.getLabelView().text = mValues[position]
        // With nothing selected, all rows show gray text and plain icons. Once a choice exists,
        // the others switch to secondary text and blue icons.
        if (selectedPosition == 10000) {
            holder.getLabelView().setTextColor(
                    ContextCompat.getColor(holder.getLabelView().context, R.color.colorPrimaryGray))
            // Labels matching none of the three translations get no icon set here.
            if (mValues[position] == context.getTranslation("absence__absenceTypeA__value")) {
                holder.getIconView().setImageResource(R.drawable.ic_icon_group_b)
            } else if (mValues[position] == context.getTranslation("absence__absenceTypeB__value")) {
                holder.getIconView().setImageResource(R.drawable.ic_icon_gesundheitscheck)
            } else if (mValues[position] == context.getTranslation("absence__absenceTypeC__value")) {
                holder.getIconView().setImageResource(R.drawable.ic_icon_group)
            }
        } else {
            holder.getLabelView().setTextColor(
                    ContextCompat.getColor(holder.getLabelView().context, R.color.secondaryTextColor))
            if (mValues[position] == context.getTranslation("absence__absenceTypeA__value")) {
                holder.getIconView().setImageResource(R.drawable.ic_icon_group_blue_b)
            } else if (mValues[position] == context.getTranslation("absence__absenceTypeB__value")) {
                holder.getIconView().setImageResource(R.drawable.ic_icon_gesundheitscheck_blue)
            } else if (mValues[position] == context.getTranslation("absence__absenceTypeC__value")) {
                holder.getIconView().setImageResource(R.drawable.ic_icon_group_blue)
            }
        }
        // add the selected item by the user
        if (selectedPosition == position) {
            holder.getIconView().setImageResource(R.drawable.ic_checkmark)
            holder.getLabelView().setTextColor(
                    ContextCompat.getColor(holder.getLabelView().context, R.color.colorPrimaryGray))
        }


        // add onClick listener
        holder.getView().setOnClickListener { view -> handleClick(this, position, view) }
    }

    /**
     * called when a new view of the desired type gets created
     * @param parent the ViewGroup in which the new View will be added
     * @param viewType the view type of the new view
     *
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsenceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_card_category, parent, false)
        return AbsenceViewHolder(view)
    }

    /**
     * the view holder class
     * @param mView the view of the holder
     *
     */
    inner class AbsenceViewHolder @Suppress("NON_EXHAUSTIVE_WHEN_STATEMENT") constructor(
            mView: View
    ) : RecyclerView.ViewHolder(mView){

        private val view: View = mView
        private val labelView: TextView
        private val iconView: ImageView
        private var name: String? = null

        init {
            labelView = mView.findViewById<View>(R.id.item_label) as TextView
            iconView = mView.findViewById<View>(R.id.item_icon) as ImageView

        }

        /**
         * get the label view of the  holder
         * @return the labelView
         */
        fun getLabelView(): TextView {
            return labelView

        }

        /**
         * get the icon view of the holder
         * @return the iconView
         */
        fun getIconView(): ImageView {
            return iconView

        }

        /**
         * get the view of the holder
         * @return the view
         */
        fun getView(): View {
            return view

        }

        /**
         * set the name text
         * @param name the name
         *
         */
        fun setName(name: String?){
            this.name = name

        }

        override fun toString(): String {
            return super.toString() + " '" + labelView.text + "'"

        }

    }

    override fun getItemCount(): Int {
        return mValues.size
    }

    companion object {

        /**
         * Handle on click event
         * @param adapter the concrete view adapter
         * @param position the current position of the created row
         * @param view the clicked view
         *
         */
        private fun handleClick(adapter: AbsenceTypeAdapter, position: Int, view: View) {
            if (adapter.mListener != null) {
                if (adapter.selectedPosition == position) {
                    adapter.selectedPosition = 10000
                    adapter.mListener.hideProgress()
                } else {
                    adapter.selectedPosition = position
                    adapter.mListener.onTypeSelected(position)
                }
                // update the adapter
                adapter.notifyDataSetChanged()
            }
        }
    }

}
