/*
 * Supplies HandlerThread objects backed by real Android looper threads. create wraps each request
 * in a SafeQuitThread, which builds a CallableLooperThread at the factory's priority and starts it
 * at once. The callable then runs on that new thread.
 */
package belritra.wrapper

import app.compat.DebugLog
import com.belritra.internal.sdk.bar.Callable
import com.belritra.internal.sdk.bar.HandlerThread
import com.belritra.internal.sdk.bar.HandlerThreadCreator

class HandlerThreadFactory(threadPriority: Int) : HandlerThreadCreator() {
    private val priority = threadPriority
    override fun create(name: String, function: Callable): HandlerThread {
        return SafeQuitThread(name, function, priority)
    }

    private class SafeQuitThread(
        name: String,
        function: Callable,
        priority: Int
    ) : HandlerThread() {

        private val thread = CallableLooperThread(name, function, priority)
        init {
            // Starting the thread in the constructor means it is already running when create
            // returns. Callers hold no reference to the inner thread and cannot start it
            // themselves.
            thread.start()
        }

        override fun quitSafely() {
            try {
                thread.quitSafely()
            } catch (exception: InterruptedException) {
                DebugLog.log(exception)
            }
        }
    }

    // Runs the given callable once the thread's looper is prepared.
    private class CallableLooperThread(
        name: String,
        private val function: Callable,
        priority: Int
    ) : android.os.HandlerThread(name, priority) {

        override fun onLooperPrepared() {
            // The superclass runs first, so the callable only starts after the looper setup
            // completes.
            super.onLooperPrepared()
            function.run()
        }
    }
}
