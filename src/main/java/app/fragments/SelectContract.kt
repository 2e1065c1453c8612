/*
 * Shows a list of Child entries as either a two-column, four-row grid or a vertical RecyclerView
 * list. The entries come from the arguments or, when there are none, are parsed from a stored JSON
 * file. create packs the children and the layout flag into arguments and also keeps the children
 * in a companion field used for error reporting. onCreate unpacks them, onCreateView inflates the
 * binding, and onViewCreated picks the layout, decides the title and attaches the adapter. The
 * host activity must implement ItemSelectListener, which is handed to whichever adapter is used.
 */
package app.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ImageGridAdapter
import app.adapters.ProductAdapter
import app.binding.GridListBinding
import app.survey.PanelDataHolder
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.activities.TreeListSearchCodesActivity
import com.cyvinex.consumerscan.model.treelist.Child
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.File
import java.io.IOException

/**
 * Lists tree children either as a two by four tile grid or as a vertical list. A title is shown only
 * when all items share one parent category.
 */
class SelectContract : Fragment() {

    /**
     * Chosen layout: true for the grid, false for the list; read from the "Tiles" argument and
     * false when create received null.
     */
    private var tiles: Boolean = false
    private var binding: GridListBinding? = null
    /**
     * Children to show; replaced in onViewCreated by the file fallback when empty, and null only
     * if that fallback's parsed children are null.
     */
    private var items: ArrayList<Child>? = null
    private var listener: ItemSelectListener? = null

    /**
     * Forwards a failure only when the host is TreeListSearchCodesActivity, together with the
     * children last passed to create; with any other host the exception is dropped.
     */
    private fun reportError(e: Exception) {
        val activity = activity
        if (activity is TreeListSearchCodesActivity) {
            val childActivity =
                activity
            childActivity.reportChildDataError(e, sharedChildren)
        }
    }

    /**
     * Reads a file in the app's private files directory as text and returns an empty string when
     * it is missing, unreadable or fails with an IOException, so callers test for "" instead of
     * catching.
     */
    fun readFileContents(fileName: String): String {
        val sb = StringBuilder()
        sb.append(activity?.applicationContext?.filesDir?.absolutePath).append("/").append(fileName)
        val file = File(sb.toString())
        var contents = ""
        if (file.exists() && file.canRead()) {
            try {
                contents = file.readText()
            } catch (e: IOException) {
            }
        }
        return contents
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement ItemSelectListener; otherwise attaching fails at once with a
        // RuntimeException.
        if (context is ItemSelectListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement UserSelectionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // Uses the "children" list only when the key exists and holds a non-null list;
            // otherwise starts with an empty list, which onViewCreated treats like a missing one.
            this.items = if (arguments != null && arguments?.containsKey("children") == true &&
                arguments?.getParcelableArrayList<Child>("children") != null
            ) {
                arguments?.getParcelableArrayList<Child>("children")
            } else {
                ArrayList<Child>()
            }
        } catch (e: Exception) {
            reportError(e)
            this.items = ArrayList<Child>()
        }
        // create always sets arguments, so requireArguments does not throw for fragments built
        // there; a missing "Tiles" key reads as false.
        tiles = requireArguments().getBoolean("Tiles")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = GridListBinding.inflate(inflater, container, false)
        binding?.getRoot()?.setOnTouchListener(View.OnTouchListener { view, motionEvent ->
            consumeTouch(
                view,
                motionEvent
            )
        })
        return binding?.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be released; the null-safe binding calls
        // elsewhere then do nothing.
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared on detach; the grid path in onViewCreated uses listener!!, so the view must be
        // built while attached.
        listener = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Empties the bundle after the superclass call, so any entries written into it during
        // saving are dropped.
        outState.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Grid mode shows a fixed 2 by 4 grid and hides the list; list mode does the reverse.
        if (tiles) {
            binding?.gridView?.setNumColumns(2)
            binding?.gridView?.setNumRows(4)
            binding?.gridView?.setVisibility(View.VISIBLE)
            binding?.recyclerView?.setVisibility(View.GONE)
        } else {
            binding?.gridView?.setVisibility(View.GONE)
            binding?.recyclerView?.setVisibility(View.VISIBLE)
            // With nested scrolling off, the list does not pass its scrolling on to an enclosing
            // scrolling parent.
            binding?.recyclerView?.setNestedScrollingEnabled(false)
            binding?.recyclerView?.setLayoutManager(LinearLayoutManager(context, 1, false))
            // Every scroll-state change, including the start of a drag, hides the soft keyboard
            // using the window token of R.id.content_main_subcontent in the host activity.
            binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    val imm = activity!!
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(
                        activity!!.findViewById<View>(R.id.content_main_subcontent)
                            .getWindowToken(), 0
                    )
                }
            })
        }

        // Without children from the arguments, fall back to the response stored in "emptyFile"
        if (items == null || items!!.isEmpty()) {
            val json = readFileContents("emptyFile")
            // An empty result means no file or no readable content, so the empty list from
            // onCreate is kept.
            if (json != "") {
                // Starts from a default holder so the catch block has an object whose panelData it
                // can set to null.
                var gson = PanelDataHolder()
                try {
                    gson = Gson().fromJson<PanelDataHolder>(json, PanelDataHolder::class.java)
                } catch (et: JsonSyntaxException) {
                    // On a parse failure panelData stays null, so items is left unchanged.
                    gson.panelData = null
                }

                if (gson.panelData != null) {
                    // If the parsed children are null, items becomes null and the display block
                    // below is skipped.
                    items = gson.panelData.children as ArrayList<Child>?
                }
            }
        }
        // When neither source yields children, no title is set and no adapter is attached.
        if (items != null && !items!!.isEmpty()) {
            var mismatching = false
            // The reference label is the first parentCatName that is not the empty string, else
            // the first item's; for names "", "Meat", "meat" it is "Meat".
            val initialCriteria = items?.firstOrNull { it.parentCatName != "" }?.parentCatName
                ?: items?.get(0)?.parentCatName

            // Items with an empty label do not count as a different label
            for (gridItem in items!!) {
                // Comparison ignores case: with reference "Meat", items "meat" and "" match, while
                // "Fish" sets mismatching and ends the loop.
                if (!gridItem.parentCatName.equals(initialCriteria, true) && gridItem.parentCatName != "") {
                    mismatching = true
                    break
                }
            }

            // From here mismatching is reused as the flag handed to the adapter: false when labels
            // differ or there is a single item, true once a shared title is set. Grid mode uses
            // INVISIBLE so the title keeps its space; list mode uses GONE.
            if (mismatching || items!!.size == 1) {
                mismatching = false
                if (tiles) {
                    binding?.titleText?.setVisibility(View.INVISIBLE)
                } else {
                    binding?.titleText?.setVisibility(View.GONE)
                }
            } else {
                // Example: three items all labelled "Meat" at level 2 show the title "Meat" and
                // pass true to the adapter.
                binding?.titleText?.setText(initialCriteria)
                // Even with matching labels, a first item at level 3 keeps the title hidden.
                if (items!!.get(0).level?.toIntOrNull() != 3) {
                    binding?.titleText?.setVisibility(View.VISIBLE)
                } else if (tiles) {
                    binding?.titleText?.setVisibility(View.INVISIBLE)
                } else {
                    binding?.titleText?.setVisibility(View.GONE)
                }

                mismatching = true
            }
            if (tiles) {
                // listener!! throws if the fragment has already been detached.
                binding?.gridView?.setFitGridAdapter(
                    ImageGridAdapter(
                        getContext(),
                        items!!,
                        listener!!,
                        mismatching
                    )
                )
                binding?.gridView?.update()
            } else {
                // The list adapter receives the same items, listener and title flag as the grid
                // adapter would.
                binding?.recyclerView?.setAdapter(ProductAdapter(items, listener, mismatching))
            }
        }
    }

    interface ItemSelectListener {
        fun onItemSelected(item: Child?)
    }

    companion object Factory {
        /**
         * Shared by every instance: each create call overwrites it, and reportError sends whatever
         * the most recent call stored.
         */
        private var sharedChildren: List<Child?>? = null

        fun setSharedChildren(children: List<Child?>?) {
            sharedChildren = children
        }

        /**
         * Returning false from an OnTouchListener leaves the event unconsumed, so touches on the
         * root still reach other handlers.
         */
        private fun consumeTouch(view: View?, motionEvent: MotionEvent?): Boolean {
            return false
        }

        /**
         * Children are copied into a new ArrayList under "children" and tiles stored under
         * "Tiles", each only when non-null; a null children list makes onCreate start empty and
         * fall back to the file.
         */
        fun create(children: List<Child>?, tiles: Boolean?): SelectContract {
            val fragment = SelectContract()
            val arguments = Bundle()
            // Called before the null check, so a null list also clears the shared children.
            setSharedChildren(children)
            if (children != null) {
                arguments.putParcelableArrayList("children", ArrayList<Child>(children))
            }
            if (tiles != null) {
                arguments.putBoolean("Tiles", tiles)
            }
            fragment.arguments = arguments

            return fragment
        }
    }
}
