/*
 * Shows a list of Child items either as a two-column tile grid or as a vertical list, and passes
 * the listener on to the adapter that is built. newInstance packs the children and the tile flag
 * into the arguments Bundle, and onCreate unpacks them. onAttach requires the host context to
 * implement the listener interface. onViewCreated then switches which view is visible, loads
 * children from a JSON file in the files directory when none were passed, decides whether the
 * parent category header shows, and attaches the matching adapter. The grid path dereferences the
 * listener with !!, so it must run while the fragment is attached.
 */
package com.cyvinex.consumerscan.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.ceryle.fitgridview.FitGridView
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.adapters.TreeListRecyclerViewAdapter
import com.cyvinex.consumerscan.adapters.TreelistGridAdapter
import com.cyvinex.consumerscan.model.GetQuestionTreelist
import com.cyvinex.consumerscan.model.treelist.Child
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.File
import java.io.IOException

class TreeListFragment : Fragment() { 
    /**
     * Items to display. If this is null or empty after onCreate, onViewCreated tries the file in
     * the files directory instead.
     */
    internal var mChildren: ArrayList<Child>? = null
    private var mListener: OnListFragmentInteractionListener? = null
    /**
     * Read from the "Tiles" argument. It stays false when that argument is absent, because
     * getBoolean defaults to false.
     */
    internal var showGridView = false

    /**
     * onAttach throws a RuntimeException if the host context does not implement this interface.
     */
    interface OnListFragmentInteractionListener {
        fun onListFragmentInteraction(item: Child)
        fun getContext() : Context 
    }

    companion object {
        private val CHILDREN = "children"

        /**
         * Copies the children into an ArrayList, which putParcelableArrayList needs. A null
         * argument is left out of the Bundle, so onCreate then reads null children or a false tile
         * flag.
         */
        fun newInstance(children: List<Child>?, gridView: Boolean?): TreeListFragment {
            val fragment = TreeListFragment ()
            val args = Bundle()
            if (children != null) {
                val list = ArrayList(children)
                args.putParcelableArrayList(CHILDREN, list)
            }
            if (gridView != null) {
                args.putBoolean("Tiles", gridView)
            }
            fragment.arguments = args
            return fragment
        }
        val TAG: String = "TreeListFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            try {
                mChildren = arguments!!.getParcelableArrayList(CHILDREN)
                showGridView = arguments!!.getBoolean("Tiles")
            } catch ( c: ClassCastException) {
                mChildren = ArrayList<Child>()
            }

        } else {
            mChildren = ArrayList<Child>()
        }
    }

    override fun  onSaveInstanceState(outState: Bundle ) {
        super.onSaveInstanceState(outState)
        // Empties the Bundle after the superclass call, so this fragment leaves no saved entries
        // in it.
        outState.clear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_treelistchild_list, container, false)
        // Returning false means touches on the root view are not consumed.
        view.setOnTouchListener { view, event -> false }

        return view
    }

    /**
     * Reads the named file from the app's files directory as UTF-8. It returns an empty string
     * when the file is missing, unreadable or fails to read, and callers treat that as no data.
     * With no activity, the path begins with the text "null" because of string concatenation.
     */
    fun getFileData(fileName: String): String {
        val inputAsString = StringBuffer()

        val pathToFile = activity?.applicationContext?.filesDir?.absolutePath + "/" + fileName
        val file = File(pathToFile)
        if (file.exists() && file.canRead()) {
            try {
                return file.readText(charset = Charsets.UTF_8)
            }catch ( ie: IOException) {

            }
        }
        return ""
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnListFragmentInteractionListener) {
            mListener = context
        } else {
            throw RuntimeException(context!!.toString() + " must implement UserSelectionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (showGridView){
            // Shapes the grid as two columns by four rows. Only one of the grid and the list is
            // visible at a time.
            requireView().findViewById<FitGridView>(R.id.treelist_grid_view)?.setNumColumns(2)
            requireView().findViewById<FitGridView>(R.id.treelist_grid_view)?.setNumRows(4)
            requireView().findViewById<FitGridView>(R.id.treelist_grid_view)?.visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.list)?.visibility = View.GONE

        } else {
            requireView().findViewById<FitGridView>(R.id.treelist_grid_view)?.visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.list)?.visibility = View.VISIBLE

            requireView().findViewById<RecyclerView>(R.id.list)?.isNestedScrollingEnabled = false
            requireView().findViewById<RecyclerView>(R.id.list)?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

            // Any change in scroll state hides the soft keyboard opened for the activity's
            // tree_search_string view.
            requireView().findViewById<RecyclerView>(R.id.list).setOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(activity!!.findViewById<View>(R.id.tree_search_string).windowToken, 0)

                }
            })
        }

        if (this.mChildren == null || this.mChildren!!?.size == 0) {
            // Without children, fall back to the tree list stored in the app's files directory.
            val mediaJson: String = getFileData("emptyFile")

            if (mediaJson.equals("") != true) {
                var treeListModel: GetQuestionTreelist = GetQuestionTreelist()

                try {
                    treeListModel = Gson().fromJson<GetQuestionTreelist>(mediaJson, GetQuestionTreelist::class.java)

                } catch (e: JsonSyntaxException) {
                    // When the JSON fails to parse, gfK is cleared so that the check below leaves
                    // mChildren unchanged.
                    treeListModel.gfK  = null
                }

                if (treeListModel.gfK !== null)
                    // Replaces the empty or null children with the parsed list. The result can
                    // still be null or empty, which the check below skips.
                    this.mChildren =  treeListModel.gfK!!.children as ArrayList<Child>?
            }

        }

        if (this.mChildren != null && this.mChildren!!.isNotEmpty()) {
            var parentCatName : String? = null
            if(this.mChildren !=null)
                // Picks the first non-empty parentCatName, or the first child's value if none is
                // non-empty. For example, children with "" and "Food" give "Food".
                parentCatName = (this.mChildren!!.firstOrNull { it?.parentCatName != "" } ?: this.mChildren!![0])?.parentCatName

            // True when some child has a non-empty parent category that differs, ignoring case,
            // from the first non-empty one; for example "Food" and "food" give false, while "Food" and
            // "Drinks" give true.
            val isCategoryAvail : Boolean = this.mChildren!!.any { child -> (child.parentCatName.equals(parentCatName, true) != true && child.parentCatName != "" ) }
            // True when several children all share the first child's parent category.
            var sharesParentCategory = true
            // The header hides when categories differ or there is only one child. The grid uses
            // INVISIBLE so the header keeps its space, while the list uses GONE so it collapses.
            // The adapters are told the children do not share a category.
            if (isCategoryAvail || this.mChildren!!.size == 1) {
                if (showGridView){
                    requireView().findViewById<TextView>(R.id.parent_category).visibility = View.INVISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.parent_category).visibility = View.GONE
                }
                sharesParentCategory = false

            } else {
                requireView().findViewById<TextView>(R.id.parent_category).text = parentCatName
                // Even when all children share a category, level-3 children hide the header while
                // it still keeps its text.
                if(this.mChildren!![0].level != null && this.mChildren!![0].level!!.toInt() == 3) {
                    if (showGridView){
                        requireView().findViewById<TextView>(R.id.parent_category).visibility = View.INVISIBLE
                    } else {
                        requireView().findViewById<TextView>(R.id.parent_category).visibility = View.GONE
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.parent_category).visibility = View.VISIBLE
                }
            }

            if (showGridView){
                // The grid adapter receives mListener!!, which throws if onDetach has already
                // cleared it. update() lays out the grid with the new adapter.
                requireView().findViewById<FitGridView>(R.id.treelist_grid_view).setFitGridAdapter(TreelistGridAdapter(requireContext(), this.mChildren!!, mListener!!,sharesParentCategory))
                requireView().findViewById<FitGridView>(R.id.treelist_grid_view).update()
            } else {
                requireView().findViewById<RecyclerView>(R.id.list).adapter = TreeListRecyclerViewAdapter(this.mChildren, mListener, sharesParentCategory)
            }
        }
    }

}
