/*
 * Lists the question's result items in a RecyclerView and lets the user edit each one in a dialog.
 * It reads the QuestionEditSummary loaded by EditSummaryActivity through the shared view model.
 * onViewCreated builds the adapter from the input settings, hands it the results and scrolls to
 * the last item. Adapter clicks arrive in onItemClick, and the dialog's callback writes price,
 * count and deleted state back into the results and re-sets the adapter's list.
 */
package com.cyvinex.consumerscan.editSummary.summary

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyvinex.consumerscan.R
import app.binding.RecyclerListBinding
import app.answer.AnswerEditDialogFactory
import app.answer.EditAnswerDialog
import app.listeners.PhotoClickListener
import app.questions.ResultItem

class EditSummaryArticleFragment: Fragment(), PhotoClickListener {

    /**
     * The same instance the activity loaded; this fragment expects loadQuestion to have run before
     * its view is created.
     */
    private val viewModel: EditSummaryViewModel by activityViewModels { EditSummaryViewModelFactory(requireContext().applicationContext) }
    private lateinit var binding: RecyclerListBinding
    /**
     * Holds the most recently created edit dialog.
     */
    private var dialog: Dialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RecyclerListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = EditSummaryAdapter(viewModel.getQuestionEditSummary.inputSettings)
        adapter.setClickListener(this)

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)

        viewModel.getQuestionEditSummary.results?.let {
            val adapter = binding.recyclerView.adapter as EditSummaryAdapter
            adapter.setReceipts(it)
            // Show the last item of the list
            if (it.isNotEmpty()) binding.recyclerView.smoothScrollToPosition(viewModel.getQuestionEditSummary.results!!.size - 1)
        }
    }

    override fun <T : Any> onItemClick(position: Int, data: T?) {
        // Only clicks carrying the edit button view open the dialog; other clicks are ignored.
        if (data is View && data.id == R.id.article_item_edit_button) {
            dialog = AnswerEditDialogFactory.create(requireActivity(),
                    position,
                    viewModel.getQuestionEditSummary,
                    object : EditAnswerDialog.ItemChangeListener {
                        override fun onItemChanged(position: Int, quantity: Int, price: Int?, isDeleted: Boolean) {

                            // A null price stays null, so the item's price is cleared.
                            val itemPrice = price?.toBigInteger()

                            viewModel.getQuestionEditSummary.results?.get(position)?.price = itemPrice
                            viewModel.getQuestionEditSummary.results?.get(position)?.count = quantity.toBigInteger()

                            // Deleted items stay in the list and are marked with the strings "Yes"
                            // or "No".
                            if (isDeleted) {
                                viewModel.getQuestionEditSummary.results?.get(position)?.deleted = "Yes"
                            } else {
                                viewModel.getQuestionEditSummary.results?.get(position)?.deleted = "No"
                            }

                            val adapter = binding.recyclerView.adapter as EditSummaryAdapter
                            // The whole list is handed to the adapter again so the edited row is
                            // redrawn; the cast requires results to be a MutableList.
                            adapter.setReceipts(viewModel.getQuestionEditSummary.results as MutableList<ResultItem>)
                        }
                    })
        }
    }

    companion object Factory {
        fun create(): EditSummaryArticleFragment = EditSummaryArticleFragment()
    }
}
