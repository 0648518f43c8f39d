/*
 * Logs an IOException when a logger is present, then classifies it. Unknown host and socket
 * timeout errors become StorageException, and any other IOException becomes ChatException.
 */
package app.chat

import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import support.Logger

class NetworkErrorMapper constructor(
    private val logger: Logger?
) {
    fun mapException(throwable: IOException): ChatException2 {
        logger?.error(throwable)
        return when (throwable) {
            is UnknownHostException -> StorageException(throwable)
            is SocketTimeoutException -> StorageException(throwable)
            else -> ChatException(throwable)
        }
    }
}
