package com.microblink.internal.merchant.compat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Every CoroutineScope member delegates to the given scope, which defaults to Dispatchers.Default.
 */
internal class CoroutineScopeWrapper(
    coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Default)
) : CoroutineScope by coroutineScope {
    // Does nothing; the wrapped scope is not cancelled here
    fun cancelScope() {
    }
}
