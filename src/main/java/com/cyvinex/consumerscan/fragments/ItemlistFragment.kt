/*
 * Shows a list of Answer items either as a fixed two-column, four-row grid or as a vertical
 * scrolling list, driven entirely by the arguments bundle. newInstance packs the answers, flags,
 * icon pack and optional earlier selections into that bundle, onCreate reads them back into
 * fields, and onCreateView picks the grid or list branch and builds the matching adapter. The
 * hosting activity must implement OnListFragmentInteractionListener; onAttach captures it,
 * onDetach clears it, and onCreateView hands it to either adapter, so views must be built while
 * the fragment is attached.
 */
package com.cyvinex.consumerscan.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.ceryle.fitgridview.FitGridView
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.adapters.ItemlistGridAdapter
import com.cyvinex.consumerscan.adapters.ItemlistRecyclerViewAdapter
import com.cyvinex.consumerscan.model.Answer
import java.util.ArrayList

/**
 * A fragment representing a list of Items.
 */
class ItemlistFragment : Fragment() {
    private var mAnswersList: List<Answer>? = null
    private var MULTISELECT: Boolean = false
    private var DOUBLE_HEIGHT: Boolean = false
    private var mOldSelectionList: List<Answer>? = null
    private var IS_IN_GRID: Boolean = false
    /**
     * Assigned only in list mode, so it stays null when the grid is shown; callers outside can
     * read it but not replace it.
     */
    var itemListAdapter: ItemlistRecyclerViewAdapter? = null
        private set
    /**
     * Falls back to an empty value because newInstance accepts a null iconpack and getString then
     * returns null.
     */
    private var iconPack: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments every field keeps its default, so the fragment uses list mode, single
        // select and a null answer list.
        if (arguments != null) {
            mAnswersList = arguments!!.getParcelableArrayList(ARG_ANSWER_LIST)
            MULTISELECT = arguments!!.getBoolean(ISMULTISELECT)
            iconPack = arguments!!.getString("ICON_PACK") ?: ""
            DOUBLE_HEIGHT = arguments!!.getBoolean(HAS_DOUBLE_HEIGHT)
            // Stays null when newInstance was given no old selections, since that key is then
            // never written.
            mOldSelectionList = arguments!!.getParcelableArrayList(ARG_OLD_SELECTION_LIST)
            IS_IN_GRID = arguments!!.getBoolean(IS_IN_GRID_LABEL)
        }
    }

    /**
     * Set in onCreateView; reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recyclerView: RecyclerView
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_itemlistanswers_list, container, false)

        recyclerView = view.findViewById(R.id.itemlist_list_view) as RecyclerView
        var gridView = view.findViewById<FitGridView>(R.id.itemlist_grid_view)

        // This branch unwraps mAnswersList and mListener with !!, so it needs the answer list
        // argument and an attached listener.
        if (IS_IN_GRID) {
            // Two columns by four rows gives eight cells for the grid adapter.
            gridView.setNumColumns(2)
            gridView.setNumRows(4)
            gridView.update()
            gridView.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            gridView.setFitGridAdapter(ItemlistGridAdapter(activity!!, mAnswersList!!, mListener!!, iconPack))
        } else {
            gridView.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE

            val context = view.context
            // The RecyclerView does not take part in nested scrolling with its parent.
            recyclerView.setNestedScrollingEnabled(false)
            recyclerView.layoutManager = LinearLayoutManager(context)

            // Hide the search keyboard as soon as the list is scrolled
            recyclerView.setOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    // The search field is looked up in the activity, not in this fragment's view,
                    // so the host layout must contain et_itemlist_search.
                    val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(activity!!.findViewById<View>(R.id.et_itemlist_search).getWindowToken(), 0)

                }
            })
            // The adapter receives MULTISELECT itself together with the old selections, the height
            // flag and the icon pack.
            itemListAdapter = if (MULTISELECT) {
                ItemlistRecyclerViewAdapter(activity, mAnswersList, mListener, MULTISELECT, mOldSelectionList, DOUBLE_HEIGHT, iconPack)
            } else {
                ItemlistRecyclerViewAdapter(activity, mAnswersList, mListener, MULTISELECT, mOldSelectionList, DOUBLE_HEIGHT, iconPack)
            }
            recyclerView.setAdapter(itemListAdapter)
        }

        return view
    }

    /**
     * Declared after onCreateView but still set by onAttach before any view is created.
     */
    private var mListener: OnListFragmentInteractionListener? = null


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any host that does not implement the interface makes attaching throw a RuntimeException.
        if (context is OnListFragmentInteractionListener) {
            mListener = context
        } else {
            throw RuntimeException(context.toString() + " must implement UserSelectionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing it means the fragment keeps no reference to the activity once detached.
        mListener = null
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    interface OnListFragmentInteractionListener {
        fun onListFragmentInteraction(item: Answer)
        fun moveSelection(position: Int)
        fun onChecked(answer: Answer)
        fun onUnchecked(answer: Answer)
        fun onlistSizeChanged(size: Int)
    }

    companion object {
        const val TAG = "ItemlistFragment"
        private const val ARG_ANSWER_LIST = "arg_answer_list"
        private const val ISMULTISELECT = "isMultiSelect"
        private const val HAS_DOUBLE_HEIGHT = "hasDoubleHeight"
        private const val ARG_OLD_SELECTION_LIST = "arg_old_selection_list"
        private const val IS_IN_GRID_LABEL = "isInGrid"

        @JvmStatic
        fun newInstance(answers: ArrayList<Answer>, isInGrid: Boolean,
                        isMultiSelect: Boolean, oldSelections: ArrayList<Answer>?,
                        hasDoubleHeight: Boolean, iconpack: String?):
                ItemlistFragment {
            val fragment = ItemlistFragment()
            val args = Bundle()
            args.putParcelableArrayList(ARG_ANSWER_LIST, answers)
            args.putBoolean(ISMULTISELECT, isMultiSelect)
            // The icon pack uses a literal key rather than a constant, so it must match the
            // literal read in onCreate.
            args.putString("ICON_PACK", iconpack)
            args.putBoolean(HAS_DOUBLE_HEIGHT, hasDoubleHeight)
            args.putBoolean(IS_IN_GRID_LABEL, isInGrid)
            // Leaving the key out for null makes getParcelableArrayList in onCreate return null.
            if (oldSelections != null) {
                args.putParcelableArrayList(ARG_OLD_SELECTION_LIST, oldSelections)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
