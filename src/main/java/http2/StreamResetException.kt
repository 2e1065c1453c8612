/*
 * IOException carrying the ErrorCode a stream was reset with.
 */
package http2

import java.io.IOException

@Suppress("MemberVisibilityCanBePrivate")
class StreamResetException(@JvmField val errorCode: ErrorCode) : IOException("stream was reset: $errorCode")
