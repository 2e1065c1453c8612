package app.coroutines

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.CoroutineContext
import qe.k_2
import qe.m_2
import qe.s2_2
import qe.x0_2
import ve.e0_2

/**
 * A cancellable waiter that selects exactly one of several registered clauses.
 */
class CancellableContinuationImpl<R> : k_2(), ResumableContinuation<R>, s2_2 {
    /**
     * Set through f; notified and cleared when this continuation is cancelled.
     */
    private var delegate: Any? = null
    private var result: Any? = null
    private var resumeMode = 0
    private var clauses: List<Clause>? = null

    override lateinit var context: CoroutineContext

    @Volatile
    private var state: Any? = null

    /**
     * Tries to select the clause registered for [clauseObject] with [internalResult].
     * Returns [SUCCESSFUL], [REGISTERED], [CONTINUATION_CANCELLED] or [ANOTHER_CLAUSE_SELECTED].
     */
    private fun tryResumeInternal(clauseObject: Any?, internalResult: Any?): Int {
        @Suppress("LoopToCallChain")
        while (true) { // CAS loop
            // Each branch either returns or retries after a lost CAS. The state is the initial
            // marker, a List of registered clause objects, an m_2, a chosen Clause, or the resumed
            // or cancelled marker.
            val curState = state
            when {
                curState is m_2 -> {
                    // While clauses is still null this branch keeps re-reading state instead of
                    // returning.
                    val clause = findClause(clauseObject) ?: continue
                    val onCancellation = clause.createOnCancellation(this, internalResult)
                    // Only the thread whose CAS swaps the m_2 for its Clause publishes a result.
                    // Every later caller sees a Clause and gets ANOTHER_CLAUSE_SELECTED.
                    if (stateUpdater.compareAndSet(this, curState, clause)) {
                        result = internalResult
                        // If resolveClause refuses, the stored result is withdrawn and the caller
                        // is told the continuation was cancelled.
                        if (ResumeStates.resolveClause(curState, onCancellation)) return SUCCESSFUL
                        result = null
                        return CONTINUATION_CANCELLED
                    }
                }
                curState == ResumeStates.resumedState() || curState is Clause -> return ANOTHER_CLAUSE_SELECTED
                curState == ResumeStates.cancelledState() -> return CONTINUATION_CANCELLED
                // The first registration replaces the initial marker with a one-element list.
                curState == ResumeStates.initialState() -> if (stateUpdater.compareAndSet(this, curState, listOf(clauseObject))) return REGISTERED
                curState is List<*> -> {
                    @Suppress("UNCHECKED_CAST")
                    curState as List<Any?>
                    // A new list is built rather than mutated, so a failed CAS leaves the
                    // published list untouched and the loop retries.
                    val newList = curState + clauseObject
                    if (stateUpdater.compareAndSet(this, curState, newList)) return REGISTERED
                }
                else -> error("Unexpected state: $curState")
            }
        }
    }

    private fun findClause(clauseObject: Any?): Clause? {
        val clauses = clauses ?: return null
        // Clauses match by identity, not equals. An object that was never registered fails with an
        // error instead of returning null.
        return clauses.find { it.clauseObject === clauseObject } ?: error("Clause with object $clauseObject is not found")
    }

    /**
     * Returns `true` when the clause registered for [clauseObject] was selected with [result].
     */
    override fun tryResume(clauseObject: Any?, result: Any?): Boolean =
            tryResumeInternal(clauseObject, result) == SUCCESSFUL

    /**
     * Cancels this continuation.
     */
    override fun b(cause: Throwable?) {
        // Retries until the CAS succeeds. Once the resumed marker is in place, cancelling does
        // nothing.
        do {
            val curState = state
            if (curState === ResumeStates.resumedState()) return // too late to cancel
        } while (!stateUpdater.compareAndSet(this, curState, ResumeStates.cancelledState()))
        (delegate as? e0_2<*>)?.o(resumeMode, null, context)
        delegate = null
        // Dispose the handles of all registered clauses
        val clauses = clauses ?: return
        // Handles are released before clauses is cleared, so every registered clause is told
        // exactly once by this call.
        clauses.forEach { it.disposeHandle() }
        result = ResumeStates.cancelledResult()
        this.clauses = null
    }

    override fun invoke(cause: Throwable?) {
        b(cause)
    }

    /**
     * Like [tryResume], but reports the detailed outcome of the attempt.
     */
    fun resume(clauseObject: Any?, result: Any?): BooleanQuirk = ResumeStates.toBooleanQuirk(
            tryResumeInternal(clauseObject, result)
    )

    /**
     * Stores the segment and the index in it that are notified on cancellation.
     */
    override fun f(delegate: e0_2<*>, resumeMode: Int) {
        this.delegate = delegate
        this.resumeMode = resumeMode
    }

    inner class Clause {
        var clauseObject: Any? = null

        private var clauseResult: Any? = null
        var onCancellation: ((ResumableContinuation<*>, param: Any?, internalResult: Any?) -> ((Throwable) -> Unit)?)? = null
        var handle: Any? = null
        var resumeMode: Int = 0

        /**
         * Returns null when no onCancellation was set. Otherwise it passes this clause's own
         * clauseResult along with the resume result.
         */
        fun createOnCancellation(cont: ResumableContinuation<*>, result: Any?): ((Throwable) -> Unit)? {
            return onCancellation?.invoke(cont, clauseResult, result)
        }

        /**
         * Releases [handle]: a segment is told about the cancellation, an [x0_2] is disposed.
         */
        fun disposeHandle() {
            // Handles of any other type, including null, are left alone.
            when (val handle = handle) {
                is e0_2<*> -> handle.o(resumeMode, null, this@CancellableContinuationImpl.context)
                is x0_2 -> handle.dispose()
            }
        }
    }

    companion object {
        /**
         * Only SUCCESSFUL makes tryResume return true.
         */
        private const val SUCCESSFUL = 0
        private const val REGISTERED = 1
        private const val CONTINUATION_CANCELLED = 2
        private const val ANOTHER_CLAUSE_SELECTED = 3

        /**
         * The updater looks the field up by the name "state" and needs it to stay a volatile Any?,
         * so renaming or retyping that field breaks construction at run time.
         */
        private val stateUpdater = AtomicReferenceFieldUpdater.newUpdater(
                CancellableContinuationImpl::class.java, Any::class.java, "state"
        )
    }
}
