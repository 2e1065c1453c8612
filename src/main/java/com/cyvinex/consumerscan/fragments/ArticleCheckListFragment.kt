/*
 * Shows an article checklist built from the activity's "questionString" intent extra. onAttach
 * requires the host to implement ChecklistArticleItemListener and keeps it. onCreate builds an
 * ArticleListViewModel through BlinkReceiptViewModelFactory, scoped to this fragment.
 * onViewCreated builds an ArticleCheckAdapter from the view model's answers and icon pack and
 * passes the listener on. If the answers are null or empty, the list gets no adapter or layout
 * manager. onDetach drops both the listener and the binding.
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
import app.activation.ArticleListViewModel
import app.activation.BlinkReceiptViewModelFactory
import app.adapters.ArticleCheckAdapter
import app.binding.RecyclerScreenBinding
import com.cyvinex.consumerscan.ConsumerScan
import com.cyvinex.consumerscan.activities.ArticleCheckListActivity

/**
 * Use the [ArticleCheckListFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class ArticleCheckListFragment : Fragment() {
    /**
     * Scoped to this fragment through ViewModelProvider(this), so it is kept across configuration
     * changes of the fragment.
     */
    private lateinit var mChecklistArticleViewModel: ArticleListViewModel
    private var binding: RecyclerScreenBinding? = null

    /**
     *  the Checklist item listener class
     */
    interface ChecklistArticleItemListener {
        fun onItemRemoved(position: Int)
        fun onItemClicked(position: Int)
    }

    /**
     * Set only in onAttach and cleared in onDetach, so it is non-null only while attached.
     */
    private var listener: ChecklistArticleItemListener? = null

    /**
     * the adapter for checklist items.
     */
    lateinit var mAdapterChecklistArticle: RecyclerView.Adapter<ArticleCheckAdapter.ArticleCheckHolder>

    @Override
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ChecklistArticleItemListener) {
            listener = context
        } else {
            // Fails fast at attach time, so a host without the interface never reaches the list
            // code.
            throw RuntimeException(
                context.toString()
                    + " must implement ChecklistArticleItemListener"
            )
        }
    }

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val application = (activity?.application) as ConsumerScan
        val viewModelFactory =
            BlinkReceiptViewModelFactory(application, activity?.intent?.getStringExtra("questionString"))
        mChecklistArticleViewModel = ViewModelProvider(this, viewModelFactory).get(ArticleListViewModel::class.java)
    }

    @Override
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = RecyclerScreenBinding.inflate(inflater, container, false)
        return binding?.root
    }

    @Override
    override fun onDetach() {
        super.onDetach()
        listener = null
        binding = null
    }

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (mChecklistArticleViewModel.articleList.answers.isNullOrEmpty())
            return
        mAdapterChecklistArticle = ArticleCheckAdapter(
            getActivity() as ArticleCheckListActivity, mChecklistArticleViewModel.articleList.answers,
            listener, mChecklistArticleViewModel.articleList.subtypeAttributes.articleIconPack
        )
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.adapter = mAdapterChecklistArticle
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return the Article list fragment.
         */
        fun newInstance(): ArticleCheckListFragment {
            val fragment = ArticleCheckListFragment()
            return fragment
        }
    }
}
