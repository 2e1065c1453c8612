/*
 * Lists purchase history entries in a RecyclerView through ShopAdapter. newInstance puts the list
 * into the arguments Bundle, onCreate reads it back into purchaseHistory, and onViewCreated hands
 * it to the adapter along with the host activity, which must be a BaseActivity. onAttach requires
 * the host to implement the method-less OnListFragmentInteractionListener. The binding lives from
 * onCreateView until onDestroyView, where it is nulled so the fragment does not keep the destroyed
 * view.
 */
package com.cyvinex.consumerscan.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.ShopAdapter
import app.binding.RecyclerOnlyBinding
import com.cyvinex.consumerscan.activities.BaseActivity
import com.cyvinex.consumerscan.db.model.DbPurchaseHistory

/**
 * Use the [LastPurchasesFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class LastPurchasesFragment : Fragment() {
    /**
     * Declares no methods; only whether the host implements it is checked.
     */
    interface OnListFragmentInteractionListener

    private var binding: RecyclerOnlyBinding? = null
    private var listener: OnListFragmentInteractionListener? = null
    /**
     * lateinit: set in onCreate, before onViewCreated reads it.
     */
    private lateinit var purchaseHistory: ArrayList<DbPurchaseHistory>

    @Override
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnListFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException(
                context.toString()
                    + " must implement OnListFragmentInteractionListener"
            )
        }
    }

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws when the arguments or the list under argumentKey are missing, so the fragment
        // must be created through newInstance.
        purchaseHistory = arguments?.getParcelableArrayList<DbPurchaseHistory>(argumentKey)!!
    }

    @Override
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RecyclerOnlyBinding.inflate(inflater, container, false)
        return binding?.root
    }

    @Override
    override fun onDestroyView() {
        super.onDestroyView()
        // After this point the binding is null, and the safe calls in onViewCreated rely on that
        // null check.
        binding = null
    }

    @Override
    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.recyclerView?.layoutManager = LinearLayoutManager(getContext())
        binding?.recyclerView?.adapter = ShopAdapter(getActivity() as BaseActivity,
            purchaseHistory)
    }

    companion object {
        /**
         * The Bundle key that newInstance writes and onCreate reads.
         */
        private const val argumentKey: String = "args_last_purchases"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param lastPurchases the last purchases.
         * @return A new instance of fragment LastPurchasesFragment.
         */
        fun newInstance(lastPurchases: ArrayList<DbPurchaseHistory>): LastPurchasesFragment {
            // The list is kept in arguments rather than a field so the framework can restore it
            // when it recreates the fragment.
            val fragment = LastPurchasesFragment()
            val args = Bundle()
            args.putParcelableArrayList(argumentKey, lastPurchases)
            fragment.arguments = args
            return fragment
        }
    }
}
