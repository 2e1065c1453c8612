/*
 * Holds one process-wide coroutine scope on the main dispatcher, created by MainScope.
 */
package com.microblink.core.internal

import androidx.annotation.Keep
import kotlinx.coroutines.MainScope

@Keep
internal object Scopes {

    val applicationScope = MainScope()
}
