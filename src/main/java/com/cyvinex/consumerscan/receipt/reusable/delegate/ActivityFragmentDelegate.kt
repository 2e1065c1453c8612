/*
 * Resolves the delegated value as the fragment's hosting activity, cast unchecked to T.
 */
package com.cyvinex.consumerscan.receipt.reusable.delegate

import androidx.fragment.app.Fragment

class ActivityFragmentDelegate<T>(fragment: Fragment): BaseFragmentDelegate<T>(fragment) {

    override fun resolveHost(fragment: Fragment): T? = fragment.activity as T
}
