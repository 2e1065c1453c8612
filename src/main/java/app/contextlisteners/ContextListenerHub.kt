package app.contextlisteners

import android.content.Context
import java.util.concurrent.CopyOnWriteArraySet

/** Holds the most recent context and notifies listeners when it is set. */
class ContextListenerHub {

    /**
     * The most recent context.
     *
     * May be null.
     */
    val context: Context?
        get() = currentContext

    /**
     * Copy-on-write lets listeners be added or removed while setContext iterates; a listener added
     * twice is kept once.
     */
    private val listeners = CopyOnWriteArraySet<ContextListener>()

    @Volatile
    private var currentContext: Context? = null

    /**
     * Adds the specified listener to listen for changes in context. The listener is notified
     * at once with the current context if there is one.
     */
    fun addListener(listener: ContextListener) {
        // A listener that is already registered is still notified again here.
        currentContext?.let { listener.onContextChanged(it) }
        listeners.add(listener)
    }

    /** Removes the specified listener listening for changes in context. */
    fun removeListener(listener: ContextListener) {
        listeners.remove(listener)
    }

    /** Sets the context and notifies all listeners. */
    fun setContext(context: Context) {
        currentContext = context
        // Listeners run on the calling thread over a snapshot, so one added during this loop is
        // not notified by this call.
        listeners.forEach { it.onContextChanged(context) }
    }

    /** Forgets the current context without notifying listeners. */
    fun clearContext() {
        // Listeners keep whatever context they last received.
        currentContext = null
    }
}
