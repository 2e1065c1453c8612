/*
 * Shows a full-screen dialog with a list of AnswerResponseObject entries from which the user picks
 * one. The pick and the back key both go to a UserSelectionListener. newInstance copies the
 * entries into the arguments and sets the listener field. onCreate reads the entries back,
 * onCreateView attaches an InitialUserSelectionAdapter to the RecyclerView, and onViewCreated
 * fills three header texts through the host BaseActivity's string lookup. Back presses never
 * dismiss the dialog on their own; the listener decides what happens.
 */
package com.cyvinex.consumerscan.fragments

import android.app.DialogFragment
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.activities.BaseActivity
import com.cyvinex.consumerscan.adapters.InitialUserSelectionAdapter
import com.cyvinex.consumerscan.model.hh.AnswerResponseObject

class InitialUserSelectionFragment: DialogFragment() {

    /**
     * The adapter receives this listener for row picks; backButtonPressed is called from the key
     * listener set in onStart.
     */
    interface UserSelectionListener {
        fun onUserSelection(answerResponseObject: AnswerResponseObject)
        fun backButtonPressed()
    }

    private var userSelectionListener: UserSelectionListener? = null
    /**
     * Set in onCreate and never null after that.
     */
    private var mChildren: ArrayList<AnswerResponseObject>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle)
        // If arguments exist but hold no list under CHILDREN, as when newInstance got null, the
        // dialog shows an empty list.
        mChildren = if (arguments != null) {
            arguments!!.getParcelableArrayList(CHILDREN)
                ?: ArrayList<AnswerResponseObject>()
        } else {
            ArrayList<AnswerResponseObject>()
        }
    }

    /**
     * Each label's text is looked up by the resource entry name of its own view id, so the title's
     * key is "launch__selectUserTitle__label". It needs the view to exist and the host to be a
     * BaseActivity, so it runs from onViewCreated.
     */
    private fun initUiStrings() {
        (view!!.findViewById(R.id.launch__selectUserTitle__label) as TextView).text = (activity as BaseActivity).getStringForId(resources.getResourceEntryName((view!!.findViewById(R.id.launch__selectUserTitle__label) as TextView).id))
        (view!!.findViewById(R.id.launch__selectUserSubtitle__message) as TextView).text = (activity as BaseActivity).getStringForId(resources.getResourceEntryName((view!!.findViewById(R.id.launch__selectUserSubtitle__message) as TextView).id))
        (view!!.findViewById(R.id.launch__selectUserListHeader__message) as TextView).text =(activity as BaseActivity).getStringForId(resources.getResourceEntryName((view!!.findViewById(R.id.launch__selectUserListHeader__message) as TextView).id))
    }



    override fun onStart() {
        super.onStart()
        // Null when the fragment is not shown as a dialog; in that case no window setup is done.
        val dialog = dialog
        if (dialog != null) {
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            // Fills the screen both ways, together with the FullScreenDialogStyle set in onCreate.
            dialog.window!!.setLayout(width, height)
            // Stops back and outside touches from dismissing the dialog; the key listener below
            // still receives the back key.
            dialog.setCancelable(false)
            dialog.setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Returning true consumes the back key, so the dialog stays open unless the
                    // listener closes it.
                    userSelectionListener?.backButtonPressed()
                    true
                } else
                    false
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without attaching, so the dialog adds the view itself.
        val rootView = activity!!.getLayoutInflater().inflate(R.layout.cv_select_user, container, false)
        val rvSelectUsers = rootView.findViewById(R.id.rv) as RecyclerView
        rvSelectUsers.layoutManager = LinearLayoutManager(activity!!.applicationContext)

        // The listener lives only in a field set by newInstance, so after the fragment is
        // recreated the host activity, when it is a UserSelectionListener, takes its place.
        if (userSelectionListener == null) userSelectionListener = activity as? UserSelectionListener
        // Without a listener no adapter is set, and the list stays empty.
        if (userSelectionListener != null && mChildren != null) {
            rvSelectUsers.adapter = InitialUserSelectionAdapter(mChildren!!, userSelectionListener!!)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUiStrings()
    }

    companion object {

        val TAG = "InitialUserSelectionFragment"
        /**
         * Bundle key under which newInstance stores the entries and onCreate reads them.
         */
        private val CHILDREN = "children"

        fun newInstance(answerResponseObjects: ArrayList<AnswerResponseObject>?, userSelectionListener: UserSelectionListener): InitialUserSelectionFragment {
            val inUsFragment = InitialUserSelectionFragment()

            val args = Bundle()
            // A null list leaves the bundle empty, and onCreate then falls back to an empty list.
            if(answerResponseObjects != null) {
                // Stores a new ArrayList, so adding to or removing from the caller's list later
                // does not change what the dialog shows; the entry objects themselves are shared.
                args.putParcelableArrayList(CHILDREN, ArrayList<AnswerResponseObject>(answerResponseObjects))
            }
            inUsFragment.arguments = args
            // The listener is not stored in the arguments. When the system recreates the fragment,
            // onCreateView takes the host activity instead.
            inUsFragment.userSelectionListener = userSelectionListener
            return inUsFragment
        }
    }
}
