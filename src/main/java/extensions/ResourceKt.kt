/*
 * Gives any Releasable a release() call that simply forwards to close().
 */
package extensions

import core.Releasable

fun Releasable.release() = close()
