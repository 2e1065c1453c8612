package com.cyvinex.consumerscan.newCom

/**
 * Pairs a Status with optional data and an optional message; because of out T, a
 * ResourceHandler<String> can be passed where a ResourceHandler<Any?> is expected.
 */
data class ResourceHandler<out T>(val status: Status, val data: T?, val msg: String?) {
    companion object {
        /**
         * A success result never carries a message.
         */
        fun <T> success(data: T): ResourceHandler<T>
                = ResourceHandler(Status.SUCCESS, data, null)

        /**
         * Data defaults to null, so error and loading need only a message.
         */
        fun <T> error(msg: String, data: T? = null): ResourceHandler<T>
                = ResourceHandler(Status.ERROR, data, msg)

        fun <T> loading(msg: String, data: T? = null): ResourceHandler<T>
                = ResourceHandler(Status.LOADING, data, msg)
    }
}
