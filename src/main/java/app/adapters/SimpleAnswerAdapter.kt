package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.survey.AnswerListener
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.model.hh.AnswerResponseObject

/**
 * Adapter that allows users to select a single answer
 * @param answers List<AnswerResponseObject>
 * @param listener InstanceOfAnswerListener for click callbacks
 */
class SimpleAnswerAdapter(private val answers: List<AnswerResponseObject>, private val listener: AnswerListener) : RecyclerView.Adapter<SimpleAnswerAdapter.SimpleAnswerHolder>() {
    /**
     * Single-selection adapter whose rows show only text. A selection is reported through
     * onHhUserSaved; no row is marked as selected.
     */
    private var selectedPosition = 10000

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleAnswerHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_simple_answer, parent, false)
        return SimpleAnswerHolder(view)
    }

    override fun onBindViewHolder(holder: SimpleAnswerHolder, position: Int) {
        holder.setAnswer(answers[position])
        holder.textView.text = answers[position].text

        // The click lambda captures the position passed to this bind.
        holder.itemView.setOnClickListener { onAnswerClicked(position, it) }
    }

    /**
     * Handles reporting on click events for the [answers] list
     */
    private fun onAnswerClicked(position: Int, view: View) {
        // Every row is rebound after a click, but binding only sets text, so row appearance does
        // not depend on the selection.
        selectedPosition = position
        listener.onHhUserSaved(answers[position])
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = answers.size

    inner class SimpleAnswerHolder(val itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var answer: AnswerResponseObject? = null
        val textView: TextView = itemView.findViewById(R.id.text)

        fun setAnswer(answer: AnswerResponseObject?) {
            this.answer = answer
        }

        override fun toString(): String {
            return super.toString() + " '" + textView.text + "'"
        }
    }
}
