package app.coroutines

import kotlin.coroutines.CoroutineContext

/**
 * An instance that registered clauses try to resume with a result.
 */
public interface ResumableContinuation<R> {
    /**
     * In CancellableContinuationImpl, true means this call selected the clause. Registration and
     * cancellation both give false.
     */
    public fun tryResume(clauseObject: Any?, result: Any?): Boolean
    /**
     * Passed to a segment handle when a clause is disposed.
     */
    public val context: CoroutineContext
}
