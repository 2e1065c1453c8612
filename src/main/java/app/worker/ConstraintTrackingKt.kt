/*
 * Provides a WorkManager-prefixed log tag and two predicates, each passing the given future to o
 * with one of two values from p_2.a_2.
 */
package app.worker

import androidx.work.Logger
import androidx.work.impl.utils.futures.c_2
import androidx.work.p_2

val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")

fun isFinishedState(future: c_2<p_2.a_2>): Boolean = matchesSuccess(future)

fun isCancelledState(future: c_2<p_2.a_2>): Boolean = matchesFailure(future)

private fun matchesSuccess(future: c_2<p_2.a_2>): Boolean = future.o(p_2.a_2.a())

private fun matchesFailure(future: c_2<p_2.a_2>): Boolean = future.o(p_2.a_2.b())
