/*
 * Resolves the delegated value as the fragment's parent fragment, cast unchecked to T.
 */
package com.cyvinex.consumerscan.receipt.reusable.delegate

import androidx.fragment.app.Fragment

class ParentFragmentDelegate<T> protected constructor(): BaseFragmentDelegate<T>(null!!) {

    override fun resolveHost(fragment: Fragment): T? {
        return fragment.parentFragment as T
    }
}
