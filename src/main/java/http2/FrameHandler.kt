package http2

import okio.BufferedSource

/**
 * Unlike onResponseHeaders, onRequestHeaders has no last flag.
 */
interface FrameHandler {

    /**
     * Handle data on a stream. If the last flag is set then the source indicates the last
     * data for this stream.
     *
     * @param last true if the sender will not send further frames.
     */
    public fun onData(streamId: Int, source: BufferedSource, byteCount: Int, last: Boolean): Boolean

    /**
     * Handle response headers on a stream. If the last flag is set then the sender will not send
     * further frames on this stream.
     *
     * @param streamId the stream for these headers
     * @param responseHeaders the HTTP/2 headers
     * @param last true if the sender will not send further frames.
     */
    public fun onResponseHeaders(streamId: Int, responseHeaders: List<Header>, last: Boolean): Boolean

    public fun onRequestHeaders(streamId: Int, requestHeaders: List<Header>): Boolean

    /**
     * Handle reset a stream.
     *
     * @param streamId the stream that was reset.
     * @param errorCode the error code for why this stream was reset.
     */
    public fun rstStream(streamId: Int, errorCode: ErrorCode)

    companion object {
        /** A handler that skips incoming data and returns true for every event. */
        @JvmField
        public val DEFAULT_HANDLER: FrameHandler = NoOpFrameHandler()

        // Holds no state, so the single DEFAULT_HANDLER instance can be shared by any number of
        // streams.
        private class NoOpFrameHandler : FrameHandler {

            // Skips exactly byteCount bytes, so the payload is consumed and the source is left at
            // the end of this frame's data.
            override fun onData(streamId: Int, source: BufferedSource, byteCount: Int, last: Boolean): Boolean  {
                source.skip(byteCount.toLong())
                return true
            }

            override fun onRequestHeaders(streamId:Int, requestHeaders: List<Header>): Boolean {
                return true
            }

            override fun onResponseHeaders(streamId: Int, responseHeaders: List<Header>, last: Boolean): Boolean {
                return true
            }

            // Resets are ignored, and nothing is kept per stream.
            override fun rstStream(streamId:Int, errorCode: ErrorCode) {
            }

        }
    }
}
