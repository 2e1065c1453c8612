/*
 * Attaches a ResultCallback or a Runnable to a NativeWrappedFuture by wrapping it in a
 * NativeBoolCallable; a null callback attaches nothing and the call yields null.
 */
package extensions

import callback.ResultCallback
import com.belritra.datacapture.core.internal.sdk.common.async.NativeWrappedFuture

fun NativeWrappedFuture.thenBooleanCallback(callback: ResultCallback<in Boolean>?) =
    callback?.let {
        this.then(BooleanCallback(it))
    }

fun NativeWrappedFuture.thenRunnable(callback: Runnable?) =
    callback?.let {
        this.then(RunnableBoolCallable(it))
    }
