/*
 * Wraps a Runnable as a NativeBoolCallable that runs it and ignores the Boolean value.
 */
package extensions

import com.belritra.datacapture.core.internal.sdk.common.async.NativeBoolCallable

class RunnableBoolCallable internal constructor(private val runnable: Runnable) : NativeBoolCallable() {
    override fun run(value: Boolean) {
        runnable.run()
    }
}
