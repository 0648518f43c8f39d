/*
 * Maps a caught Throwable to one ErrorType case, checking transport failures first and then HTTP
 * status codes from HttpException2, with Unknown as the fallback.
 */
package ru.telvolin.profile.core.http.error

import java.io.IOException
import java.net.ProtocolException
import java.net.SocketTimeoutException
import ru.telvolin.profile.core.http.exception.ConnectionException
import ru.telvolin.profile.core.http.exception.HttpException2

internal object ErrorMapper {
    fun classify(throwable: Throwable): ErrorType {
        return when {
            // Order matters here: ProtocolException and SocketTimeoutException are both
            // IOException subclasses, so moving the IOException branch above them would report
            // them as Network.
            throwable is ProtocolException -> ErrorType.ProtocolException
            throwable is SocketTimeoutException -> ErrorType.Timeout
            throwable is ConnectionException || throwable is IOException -> ErrorType.Network
            throwable is HttpException2 -> when {
                throwable.code == 400 -> ErrorType.BadRequest
                throwable.code == 404 -> ErrorType.NotFound
                throwable.code == 401 -> ErrorType.Unauthorized
                throwable.code == 403 -> ErrorType.AccessDenied
                // 503 must be tested before the 500..599 range, or it would become ServerError.
                throwable.code == 503 -> ErrorType.ServiceUnavailable
                throwable.code == 429 -> ErrorType.TooManyRequests
                // For example, 502 gives ServerError, while 418 or any other code not listed falls
                // to Unknown.
                throwable.code in 500..599 -> ErrorType.ServerError
                else -> ErrorType.Unknown
            }
            else -> ErrorType.Unknown
        }
    }
}
