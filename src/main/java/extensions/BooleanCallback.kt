/*
 * Wraps a ResultCallback of Boolean as the NativeBoolCallable type that NativeWrappedFuture.then
 * accepts.
 */
package extensions

import callback.ResultCallback
import com.belritra.datacapture.core.internal.sdk.common.async.NativeBoolCallable

class BooleanCallback internal constructor(callback: ResultCallback<in Boolean>) : NativeBoolCallable() {
    override fun run(value: Boolean) {
        throw NullPointerException()
    }
}
