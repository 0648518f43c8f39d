package analytics

/**
 * tag and message in logMessage may be null, unlike in formatMessage.
 */
interface DebugLogger {
    fun logMessage(tag: String?, message: String?)

    val tag: String

    fun formatMessage(tag: String, message: String): String

    fun logError(throwable: Throwable)
}
