package app.http2

import java.io.IOException
import ua.g_2

/**
 * Listener for HTTP2 stream events.
 */
interface StreamListener {

    /**
     * Called when data is received on a stream.
     *
     * @param streamId: id of stream sending data
     * @param source: will contain the incoming data for this stream. Listener implementations are responsible for
     *                managing this data.
     * @param byteCount: the total number of bytes sent in this frame
     * @param last: `true`, if stream is ending; `false` means more data is coming
     */
    @Throws(IOException::class)
    fun onData(streamId: Int, source: g_2, byteCount: Int, last: Boolean): Boolean

    /**
     * Called when a stream was cancelled by the other peer.
     *
     * @param streamId: id of stream sending data
     * @param errorCode: reason for cancelled stream
     */
    fun onRstStream(streamId: Int, errorCode: ErrorCode)

    /**
     * Called when request headers are received on a stream.
     *
     * @param streamId: id of stream from which headers were sent
     * @param requestHeaders: a block of one or more header blocks
     */
    fun onRequestHeaders(streamId: Int, requestHeaders: List<Header>): Boolean

    /** Called when response headers are received on a stream. */
    fun onResponseHeaders(streamId: Int, responseHeaders: List<Header>, last: Boolean): Boolean

    companion object {
        /**
         * A listener that skips all incoming data and accepts all headers.
         */
        @JvmField
        val NO_OP: StreamListener = NoOpListener()

        /**
         * Holds no state and every callback returns true, so one shared instance can serve any
         * number of streams at once.
         */
        private class NoOpListener : StreamListener {
            @Throws(IOException::class)
            override fun onData(streamId: Int, source: g_2, byteCount: Int, last: Boolean): Boolean {
                // byteCount is handed to the source before returning, so the frame's bytes are
                // dealt with here, not left for the caller.
                source.r(byteCount); return true; }

            override fun onRequestHeaders(streamId: Int, requestHeaders: List<Header>): Boolean {
                return true }

            override fun onResponseHeaders(streamId: Int, responseHeaders: List<Header>, last: Boolean): Boolean {
                return true }

            // A reset needs no cleanup, because nothing per stream was ever stored.
            override fun onRstStream(streamId: Int, errorCode: ErrorCode) {}
        }
    }
}
