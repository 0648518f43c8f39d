package testing

import analytics.DebugLogger

/** The tests' DebugLogger: drops messages, keeps each logged error in [errors]; [tag] is what the app reads as the client id. */
class RecordingLogger(
    val errors: MutableList<Throwable> = mutableListOf(),
    override val tag: String = "test",
) : DebugLogger {
    override fun logMessage(tag: String?, message: String?) = Unit
    override fun formatMessage(tag: String, message: String) = message
    override fun logError(throwable: Throwable) {
        errors += throwable
    }
}
