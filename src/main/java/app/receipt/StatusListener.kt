/*
 * Receives status changes as nullable text plus data of a type the caller chooses.
 */
package app.receipt

interface StatusListener {
    fun <T> onStatusChanged(status: String?, data: T)
}
