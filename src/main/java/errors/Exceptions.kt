package errors

import com.apollographql.apollo3.api.Error

/**
 * No connection: a request was not made because the device is offline.
 */
sealed class NetworkException : AppException() {
    object Offline : NetworkException()

    companion object : NetworkException()
}

/**
 * A request failed for any other reason; the cause is not kept.
 */
object UnexpectedException : AppException()

/**
 * What went wrong, for an error placeholder or a failed result.
 */
sealed class ErrorType : AppException() {
    object NoInternet : ErrorType()

    object Unknown : ErrorType()
}

/**
 * The GraphQL response carried errors.
 */
class ApiErrorException(val errors: List<Error>) : AppException()

/**
 * A request was not sent: the device has no connection.
 */
class NoNetworkException : AppException()

/**
 * A page's data could not be loaded; the cause is not kept.
 */
object LoadingException : AppException()

/**
 * A request failed for a reason the screen doesn't tell apart; the cause is not kept.
 */
object UnknownError : AppException()
