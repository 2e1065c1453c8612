/*
 * Shows a list of Answer objects either as a two-column, four-row icon grid through
 * IconGridAdapter or as a vertical RecyclerView through ItemListAdapter, chosen by the "isInGrid"
 * argument. newInstance writes every setting into the arguments bundle, onCreate reads them back
 * under the same keys, and onCreateView builds the chosen layout and hands the host's
 * SelectionListener to the adapter. The host must be attached when the view is created, since the
 * grid path dereferences the listener with !!.
 */
package app.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.IconGridAdapter
import app.adapters.ItemListAdapter
import app.binding.FitGridBinding
import app.survey.Answer
import com.cyvinex.consumerscan.R

class SelectionController : Fragment() {

    /**
     * Assigned in onCreateView in both modes, even when the grid is shown; reading it before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var recyclerView: RecyclerView
    /**
     * Readable from outside but set only inside this class; it is created only in list mode and
     * stays null in grid mode.
     */
    var adapter: ItemListAdapter? = null
        private set
    private var multiSelect: Boolean = false
    private var inGrid: Boolean = false
    private var doubleHeight: Boolean = false
    private var answers: List<Answer>? = null
    private var iconPack: String = ""
    /**
     * Previously chosen answers passed to the list adapter; null when newInstance received null.
     */
    private var oldSelections: List<Answer>? = null
    private var binding: FitGridBinding? = null
    private var listener: SelectionListener? = null

    /**
     * Attaching to a host that does not implement SelectionListener fails at once with a
     * RuntimeException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SelectionListener) {
            this.listener = context
        } else {
            throw RuntimeException("$context must implement UserSelectionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every field keeps its default when there are no arguments; the keys read here match
        // those written in newInstance.
        if (arguments != null) {
            answers = requireArguments().getParcelableArrayList<Answer>("arg_answer_list")
            multiSelect = requireArguments().getBoolean("isMultiSelect")
            iconPack = requireArguments().getString("ICON_PACK")!!
            doubleHeight = requireArguments().getBoolean("hasDoubleHeight")
            oldSelections = requireArguments().getParcelableArrayList<Answer>("arg_old_selection_list")
            inGrid = requireArguments().getBoolean("isInGrid")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FitGridBinding.inflate(inflater, container, false)
        // Taken before the branch, so the property is set whether or not the list is shown.
        recyclerView = binding?.recyclerView!!
        if (inGrid) {
            // Grid mode fixes the layout at 2 columns by 4 rows and hides the RecyclerView;
            // answers!! and listener!! require the arguments to carry a list and the fragment to
            // be attached.
            binding?.fitGridView?.setNumColumns(2)
            binding?.fitGridView?.setNumRows(4)
            binding?.fitGridView?.update()
            binding?.fitGridView?.setVisibility(View.VISIBLE)
            binding?.recyclerView?.setVisibility(View.GONE)
            binding?.fitGridView?.setFitGridAdapter(
                IconGridAdapter(
                    requireActivity(),
                    answers!!,
                    listener!!,
                    iconPack
                )
            )
        } else {
            binding?.fitGridView?.setVisibility(View.GONE)
            binding?.recyclerView?.setVisibility(View.VISIBLE)
            // The layout manager is built with the binding root's context.
            val context = binding?.getRoot()?.context
            binding?.recyclerView?.setNestedScrollingEnabled(false)
            binding?.recyclerView?.setLayoutManager(LinearLayoutManager(context))
            // Every scroll-state change hides the soft keyboard using the window token of
            // R.id.content_main_subfragment; activity!! requires the fragment to still be attached
            // while scrolling.
            binding?.recyclerView?.setOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    (activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(
                            activity!!.findViewById<View>(R.id.content_main_subfragment)
                                .getWindowToken(), 0
                        )
                }
            })

            // Both branches build the adapter with the same arguments, passing multiSelect itself
            // so the adapter receives the mode either way.
            if (multiSelect) {
                adapter = ItemListAdapter(
                    activity,
                    answers as MutableList<Answer>?,
                    listener,
                    multiSelect,
                    oldSelections,
                    doubleHeight,
                    iconPack
                )
            } else {
                adapter = ItemListAdapter(
                    activity,
                    answers as MutableList<Answer>?,
                    listener,
                    multiSelect,
                    oldSelections,
                    doubleHeight,
                    iconPack
                )
            }
            binding?.recyclerView?.setAdapter(adapter)
        }
        return binding?.getRoot()
    }

    override fun onDetach() {
        super.onDetach()
        // Dropped on detach so the fragment no longer refers to the host.
        listener = null
    }

    /**
     * Callbacks the host implements; the instance is handed to IconGridAdapter or ItemListAdapter,
     * and this fragment itself calls none of them.
     */
    interface SelectionListener {
        fun onResultCountChanged(count: Int)
        fun onAnswerChanged(answer: Answer)
        fun onAnswerSelected(answer: Answer)
        fun onAnswerChosen(answer: Answer)
        fun onPositionChanged(position: Int)
    }

    companion object Factory {
        @JvmStatic
        fun newInstance(
            list: ArrayList<Answer>,
            grid: Boolean,
            multiSelect: Boolean,
            oldSelections: ArrayList<Answer>?,
            hasDoubleHeight: Boolean,
            iconPack: String?
        ): SelectionController {
            val fragment = SelectionController()
            val arguments = Bundle()
            arguments.putParcelableArrayList("arg_answer_list", list)
            arguments.putBoolean("isMultiSelect", multiSelect)
            arguments.putString("ICON_PACK", iconPack)
            arguments.putBoolean("hasDoubleHeight", hasDoubleHeight)
            arguments.putBoolean("isInGrid", grid)
            // Old selections are written only when present, so onCreate reads null for them
            // otherwise.
            if (oldSelections != null) {
                arguments.putParcelableArrayList("arg_old_selection_list", oldSelections)
            }
            fragment.arguments = arguments

            return fragment
        }
    }
}
