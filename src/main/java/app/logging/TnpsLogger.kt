package app.logging

/**
 * Where the TNPS survey SDK writes its messages and errors.
 */
interface TnpsLogger {
    fun log(message: String)

    fun logError(cause: Throwable)

    fun debug(message: String) = log(message)

    fun error(cause: Throwable) = logError(cause)
}
