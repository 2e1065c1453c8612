package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.answers.AnswerListener
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.model.hh.AnswerResponseObject

/**
 * Adapter for displaying a list of [AnswerResponseObject] with a check
 * image next to the selected answer
 * @param answers List<AnswerResponseObject>
 * @param listener InstanceOfANswerListener for handling click callbacks
 */
class AnswerListAdapter(private val answers: List<AnswerResponseObject>, private val listener: AnswerListener) : RecyclerView.Adapter<AnswerListAdapter.AnswerListHolder>() {
    private var selectedPosition = 10000

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnswerListHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_answer_list, parent, false)
        return AnswerListHolder(view)
    }

    /**
     * Rows are bound from answers by position; the check icon reflects
     * listener.getTempUser().
     */
    override fun onBindViewHolder(holder: AnswerListHolder, position: Int) {
        holder.setAnswer(answers[position])
        holder.textView.text = answers[position].text

        // With no selected answer, checkIcon visibility is left as it is.
        if(listener.getTempUser() != null){
            // Rows are matched with ==, i.e. equals() of AnswerResponseObject.
            if(listener.getTempUser() == answers[position]) {
                holder.checkIcon.visibility = View.VISIBLE
                selectedPosition = position
            } else {
                holder.checkIcon.visibility = View.GONE
            }
        }
        holder.itemView.setOnClickListener { onAnswerClicked(position, it) }
    }

    /**
     * Handles a callback for click events on each answer list item
     */
    private fun onAnswerClicked(position: Int, view: View) {
        // onItemSelected runs before setTempUser. notifyDataSetChanged then rebinds every
        // row, so each one reads getTempUser() again and the check icon follows the
        // selection.
        selectedPosition = position
        listener.onItemSelected(answers[position])
        listener.setTempUser(answers[position])
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = answers.size

    inner class AnswerListHolder(val itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var answer: AnswerResponseObject? = null
        val textView: TextView = itemView.findViewById(R.id.text)
        val checkIcon: ImageView = itemView.findViewById(R.id.checkIcon)

        fun setAnswer(answer: AnswerResponseObject?) {
            this.answer = answer
        }

        override fun toString(): String {
            return super.toString() + " '" + textView.text + "'"
        }
    }
}
