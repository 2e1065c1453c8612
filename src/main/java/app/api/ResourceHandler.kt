/*
 * Pairs a ResourceStatus with optional data and a message. The companion factories build plain
 * instances, and the nested subclasses fix the status and carry a message, some also a Throwable
 * or data. Equality and hashing use only status, data and msg, so instances of different
 * subclasses can compare equal.
 */
package app.api

/**
 * A generic class to handle resource loading (Loading, Error, Success)
 */
open class ResourceHandler<T> internal constructor(
    val status: ResourceStatus,
    val data: T?,
    val msg: String?
) {

    /**
     * Factory functions to help easier create a new Resource instance
     */
    companion object {
        /**
         * Keeps the message and any partial data so the caller can show progress.
         */
        fun <T> loading(msg: String, data: T? = null): ResourceHandler<T> {
            return ResourceHandler(ResourceStatus.LOADING, data, msg)
        }

        /**
         * Data is optional and defaults to null, so an error can still carry a payload.
         */
        fun <T> error(msg: String, data: T? = null): ResourceHandler<T> {
            return ResourceHandler(ResourceStatus.ERROR, data, msg)
        }

        /**
         * The message is always null for success.
         */
        fun <T> success(data: T): ResourceHandler<T> {
            return ResourceHandler(ResourceStatus.SUCCESS, data, null)
        }
    }

    /**
     * The outcomes the new-API sync (NewApiUtils) reports by name: Success carries the language
     * strings, every other one is an error with its message.
     */
    class Success(data: Any?) : ResourceHandler<Any>(ResourceStatus.SUCCESS, data, null)
    /**
     * The throwable plays no part in equals or hashCode.
     */
    class Failure(msg: String, val throwable: Throwable) : ResourceHandler<Any>(ResourceStatus.ERROR, null, msg)
    class SessionExpired(msg: String, val throwable: Throwable) : ResourceHandler<Any>(ResourceStatus.ERROR, null, msg)
    class NoResponseBodyFailure(msg: String) : ResourceHandler<Any>(ResourceStatus.ERROR, null, msg)
    class NoDialogFileFailure(msg: String) : ResourceHandler<Any>(ResourceStatus.ERROR, null, msg)
    class NoLanguageFileFailure(msg: String) : ResourceHandler<Any>(ResourceStatus.ERROR, null, msg)
    class NoResponseAPIFailure(msg: String) : ResourceHandler<Any>(ResourceStatus.ERROR, null, msg)
    class NoStringDataFileFailure(msg: String) : ResourceHandler<Any>(ResourceStatus.ERROR, null, msg)
    /**
     * Unlike the message-only failures, this one and NetworkFailure also keep a data payload.
     */
    class NoShoprunSendFailure(msg: String, data: Any?) : ResourceHandler<Any>(ResourceStatus.ERROR, data, msg)
    class NetworkFailure(msg: String, data: Any?) : ResourceHandler<Any>(ResourceStatus.ERROR, data, msg)

    /**
     * Class identity is ignored: Failure("x", e1) equals SessionExpired("x", e2), since both are
     * ERROR with null data and message "x".
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResourceHandler<*>) return false

        if (status != other.status) return false
        if (data != other.data) return false
        if (msg != other.msg) return false

        return true
    }

    /**
     * Uses the same three fields as equals, with null counted as 0, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + (msg?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ResourceHandler(status=$status, data=$data, msg=$msg)"
    }
}
