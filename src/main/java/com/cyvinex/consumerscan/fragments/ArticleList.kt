/*
 * Displays a list of Article objects passed in through the fragment arguments and reports
 * selections to the host's UserSelectionListener through ArticleListAdapter. newInstance stores
 * the list in a Bundle, and onCreate reads it back. Because the framework keeps fragment
 * arguments, the list survives recreation. The adapter is set up only when the inflated layout's
 * root is itself a RecyclerView; otherwise the view is returned without a list.
 */
package com.cyvinex.consumerscan.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ArticleListAdapter
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.model.summary.Article

/**
 * Use the [ArticleList.newInstance] factory method to
 * create an instance of this fragment.
 */
class ArticleList() : Fragment() {
    interface UserSelectionListener {
        fun onArticleSelected(article: Article?)
    }

    /**
     * Stays null when no arguments were supplied, and the adapter then receives null.
     */
    private var articles: ArrayList<Article>? = null

    /**
     * holds the article Selection listener.
     */
    private var listener: UserSelectionListener? = null

    @Override
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement the interface, or attaching throws.
        if (context is UserSelectionListener) {
            listener = context
        } else {
            throw RuntimeException(
                context.toString()
                    + " must implement UserSelectionListener"
            )
        }
    }

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getArguments() != null) {
            articles = arguments?.getParcelableArrayList(argumentKey)
        }
    }

    @Override
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflatedLayout = inflater.inflate(R.layout.list_button_article, container, false)
        // The layout's root is expected to be the RecyclerView itself; any other root skips the
        // list setup.
        if (inflatedLayout is RecyclerView) {
            val context: Context = inflatedLayout.getContext()
            inflatedLayout.setLayoutManager(LinearLayoutManager(context))
            inflatedLayout.setAdapter(ArticleListAdapter(articles, listener))
        }
        return inflatedLayout
    }

    @Override
    override fun onDetach() {
        super.onDetach()
        // Clearing the listener here stops the fragment from holding the detached host.
        listener = null
    }

    companion object {
        /**
         * Shared by newInstance and onCreate, so both sides of the Bundle use the same key.
         */
        private val argumentKey = "article-list"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param article the article list.
         * @return the Article list fragment.
         */
        fun newInstance(article: ArrayList<Article>): ArticleList {
            val fragment = ArticleList()
            val args = Bundle()
            args.putParcelableArrayList(argumentKey, article)
            fragment.arguments = args
            return fragment
        }
    }
}
