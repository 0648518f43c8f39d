package app.logging

/**
 * Where the TNPS survey SDK writes its messages and errors.
 */
interface TnpsLogger {
    fun log(message: String)

    fun logError(cause: Throwable)
}
