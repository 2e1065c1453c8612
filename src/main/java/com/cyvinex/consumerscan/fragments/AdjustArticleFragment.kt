/*
 * Shows the answers of one question in a list and picks the row adapter from the question's
 * item-list type: "INPUT" gets AdjustArticleAdapterInput, any other type gets
 * AdjustArticleAdapterUpDown. onAttach runs first and keeps the host context as the listener.
 * onCreate then builds the view model from the application and the "questionString" extra of the
 * host activity's intent, and reads the type. onViewCreated hands the answers and listener to the
 * chosen adapter. The host must implement AdjustArticleItemListener and be an
 * AdjustArticleActivity.
 */
package com.cyvinex.consumerscan.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvinex.consumerscan.ConsumerScan
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.activities.AdjustArticleActivity
import com.cyvinex.consumerscan.adapters.AdjustArticleAdapterInput
import com.cyvinex.consumerscan.adapters.AdjustArticleAdapterUpDown
import com.cyvinex.consumerscan.viewModels.AdjustArticleViewModel
import com.cyvinex.consumerscan.viewModels.ViewModelFactories

/**
 * Fragment which displays the answers of an adjust-article question in a list.
 */
class AdjustArticleFragment: Fragment() {
     /**
      * Assigned only in onViewCreated when type is INPUT; reading it in any other case throws
      * UninitializedPropertyAccessException.
      */
     lateinit var mAdapterAdjustArticleInput: RecyclerView.Adapter<AdjustArticleAdapterInput.ViewHolder>
     /**
      * Assigned only in onViewCreated when type is not INPUT.
      */
     lateinit var mAdapterAdjustArticleUpdown: RecyclerView.Adapter<AdjustArticleAdapterUpDown.ViewHolder>
    private lateinit var mAdjustArticleViewModel: AdjustArticleViewModel
    /**
     * Compared ignoring case, so "input" or "Input" also select the input adapter.
     */
    private lateinit var type: String
    private var listener: AdjustArticleItemListener? = null

    companion object {
        /** @return new instance of this fragment */
        @JvmStatic
        fun newInstance(): AdjustArticleFragment {
            return AdjustArticleFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val app = this@AdjustArticleFragment.activity?.application as ConsumerScan
        // Scoped to this fragment; the factory receives the question string from the intent that
        // started the host activity, so a null extra reaches the factory as null.
        mAdjustArticleViewModel = ViewModelProvider(
            this@AdjustArticleFragment,
            ViewModelFactories(
                app,
                activity?.intent?.getStringExtra("questionString")
            )
        )[AdjustArticleViewModel::class.java]
        mAdjustArticleViewModel.getQuestionAdjustArticle?.subtypeAttributesItemlist?.min
        // A missing question, item list or type throws here, so onViewCreated can rely on type
        // being set.
        type = mAdjustArticleViewModel.getQuestionAdjustArticle?.subtypeAttributesItemlist?.type
            ?: throw NullPointerException()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reuses the last-purchases list layout; both branches fill its rv_last_purchases
        // RecyclerView.
        return inflater.inflate(R.layout.fragment_lastpurchases_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if(type.equals("INPUT", true)) {
            // The answers list may be null when the view model has no question; the adapter
            // receives it as it is.
            mAdapterAdjustArticleInput = AdjustArticleAdapterInput(
                this@AdjustArticleFragment.activity as AdjustArticleActivity,
                mAdjustArticleViewModel.getQuestionAdjustArticle?.answers,
                listener
            )
            requireView().findViewById<RecyclerView>(R.id.rv_last_purchases).layoutManager =
                LinearLayoutManager(context)
            requireView().findViewById<RecyclerView>(R.id.rv_last_purchases).adapter =
                mAdapterAdjustArticleInput
        } else {
            mAdapterAdjustArticleUpdown = AdjustArticleAdapterUpDown(
                this@AdjustArticleFragment.activity as AdjustArticleActivity,
                mAdjustArticleViewModel.getQuestionAdjustArticle?.answers,
                listener
            )
            requireView().findViewById<RecyclerView>(R.id.rv_last_purchases).layoutManager =
                LinearLayoutManager(context)
            requireView().findViewById<RecyclerView>(R.id.rv_last_purchases).adapter =
                mAdapterAdjustArticleUpdown
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throwing here makes attaching to any host without the interface fail, so listener is
        // non-null between attach and detach.
        if (context is AdjustArticleItemListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement AdjustArticleItemListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the detached fragment holds no reference to the old host.
        listener = null
    }

    /** Listener interface for value changes in the list */
    interface AdjustArticleItemListener {
        /**
         * Called when the value of a row in the list was changed.
         *
         * @param value the new value
         * @param position the position of the changed row
         */
        fun onValueChanged(value: String, position: Int)
    }
}
