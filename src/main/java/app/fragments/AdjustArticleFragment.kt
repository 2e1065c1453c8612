/*
 * Shows one question's answers in a single RecyclerView and picks the row adapter from the
 * question's subtype type. The host activity must implement AdjustArticleItemListener, which both
 * adapters receive for row callbacks. onCreate builds the QuestionViewModel through a factory fed
 * with the application and the intent's "questionString" extra, then stores the type.
 * onViewCreated reads that type, so it relies on onCreate having run first.
 */
package app.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activation.BlinkReceiptViewModelFactory
import app.activation.QuestionViewModel
import app.adapters.EditableListAdapter
import app.adapters.StepperAdapter
import app.binding.RecyclerOnlyBinding
import com.cyvinex.consumerscan.ConsumerScan
import com.cyvinex.consumerscan.activities.AdjustArticleActivity

class AdjustArticleFragment : Fragment() {
    interface AdjustArticleItemListener {
        fun onItemSelected(value: String, index: Int)
    }

    private var listener: AdjustArticleItemListener? = null
    private lateinit var mAdjustArticleViewModel: QuestionViewModel
    private var binding: RecyclerOnlyBinding? = null

    /**
     * Only one of these two is assigned in onViewCreated, depending on type; reading the other
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mAdapterAdjustArticleUpdown: RecyclerView.Adapter<StepperAdapter.StepperViewHolder>
    lateinit var mAdapterAdjustArticleInput: RecyclerView.Adapter<EditableListAdapter.EditableViewHolder>

    private lateinit var type: String

    companion object {
        fun newInstance(): AdjustArticleFragment = AdjustArticleFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time, so the adapters never get a listener of the wrong kind; listener
        // goes back to null only in onDetach.
        if (context is AdjustArticleItemListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement AdjustArticleItemListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the model is created once and survives configuration
        // changes; the factory's arguments only matter on that first creation.
        mAdjustArticleViewModel = ViewModelProvider(
                this,
                BlinkReceiptViewModelFactory(
                        activity?.application as ConsumerScan,
                        activity?.intent?.getStringExtra("questionString")
                )
        ).get(QuestionViewModel::class.java)
        mAdjustArticleViewModel.question.subtypeAttributes?.label
        // Throws when the question has no subtype attributes or they have no type.
        type = mAdjustArticleViewModel.question.subtypeAttributes?.type!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RecyclerOnlyBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    /**
     * onDestroyView runs before onDestroy, so the view binding is released here first, and the
     * later reset in onDestroy finds it already null.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Matching ignores case, so "input" or "Input" both select the editable list; any other
        // value falls back to the stepper.
        if (type.equals("INPUT", ignoreCase = true)) {
            mAdapterAdjustArticleInput = EditableListAdapter(
                    activity as AdjustArticleActivity,
                    mAdjustArticleViewModel.question.answers,
                    listener
            )

            binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
            binding?.recyclerView?.adapter = mAdapterAdjustArticleInput
        } else {
            mAdapterAdjustArticleUpdown = StepperAdapter(
                    activity as AdjustArticleActivity,
                    mAdjustArticleViewModel.question.answers,
                    listener
            )

            binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
            binding?.recyclerView?.adapter = mAdapterAdjustArticleUpdown
        }
    }
}
