/*
 * Presents a full-screen dialog that lists answer choices and passes the user's pick, or a back
 * press, to an AnswerListener. newInstance copies the choices into the arguments bundle but sets
 * the listener as a plain field, so a fragment re-created from its arguments alone has no
 * listener. onCreate restores the list, and onCreateView attaches a SimpleAnswerAdapter only when
 * a listener exists. onStart sizes the window and decides whether back dismisses the dialog.
 */
package app.fragments

import android.app.DialogFragment
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.SimpleAnswerAdapter
import app.binding.InitialUserSelectionBinding
import app.survey.AnswerListener
import com.cyvinex.consumerscan.activities.BaseActivity
import com.cyvinex.consumerscan.model.hh.AnswerResponseObject

class InitialUserSelectionFragment : DialogFragment() {
    private var binding: InitialUserSelectionBinding? = null

    private var answers: ArrayList<AnswerResponseObject>? = null
    private var listener: AnswerListener? = null

    companion object {
        val TAG = "InitialUserSelectionFragment"
        private val ARG_CHILDREN = "children"

        fun newInstance(
                answerResponseObjects: ArrayList<AnswerResponseObject>?,
                userSelectionListener: AnswerListener
        ): InitialUserSelectionFragment {

            val fragment = InitialUserSelectionFragment()

            val args = Bundle()
            if (answerResponseObjects != null) {
                // A null list is left out of the bundle rather than stored; onCreate then reads
                // the missing key as an empty list.
                args.putParcelableArrayList(ARG_CHILDREN, ArrayList<AnswerResponseObject>(answerResponseObjects))
            }
            fragment.arguments = args

            fragment.listener = userSelectionListener

            return fragment
        }
    }

    /**
     * Each view's text comes from the host's translation lookup, keyed by the resource entry name
     * of the view's id; the host must be a BaseActivity or the cast throws.
     */
    private fun bindTexts() {
        binding?.titleView?.apply {
            text = (activity as BaseActivity).getTranslation(this@InitialUserSelectionFragment.resources.getResourceEntryName(id))
        }

        binding?.subtitleView?.apply {
            text = (activity as BaseActivity).getTranslation(this@InitialUserSelectionFragment.resources.getResourceEntryName(id))
        }

        binding?.buttonView?.apply {
            text = (activity as BaseActivity).getTranslation(this@InitialUserSelectionFragment.resources.getResourceEntryName(id))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Theme resource of this dialog
        setStyle(STYLE_NORMAL, 2131951915)
        // answers ends up non-null in every case, so the later check in onCreateView effectively
        // depends on the listener alone.
        answers = if (arguments != null) {
            arguments!!.getParcelableArrayList<AnswerResponseObject>(ARG_CHILDREN) ?: ArrayList()
        } else {
            ArrayList()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, parent, savedInstanceState)
        binding = InitialUserSelectionBinding.inflate(inflater, parent, false)
        binding?.recyclerView?.layoutManager = LinearLayoutManager(activity.applicationContext)

        if (listener != null && answers != null) {
            val adapter = SimpleAnswerAdapter(answers!!, listener!!)
            binding?.recyclerView?.adapter = adapter
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            // Stretches the dialog window to fill the screen in both directions.
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Intercept back press as a special case to avoid this Dialog being dismissed on back press,
            // unless there is no listener to handle it
            dialog.setCancelable(listener == null)
            // While a listener exists, this consumes both key-down and key-up of back but calls
            // onCancel only on key-up, so one press reports once. Returning false otherwise leaves
            // the cancelable dialog's default dismissal in place.
            dialog.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && listener != null) {
                    if (event.action == KeyEvent.ACTION_UP) listener?.onCancel()
                    return@OnKeyListener true
                }
                false
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so the binding's views exist when their texts are set.
        bindTexts()
    }
}
