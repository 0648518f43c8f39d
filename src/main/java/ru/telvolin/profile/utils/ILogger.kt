package ru.telvolin.profile.utils

/**
 * The host app's logger for the SDK's debug output (MtsProfile.Config.logger).
 */
interface ILogger {
    fun d(tag: String, message: String)

    fun e(tag: String, message: String, throwable: Throwable?)
}

/**
 * Writes to logcat.
 */
object DefaultLogger : ILogger {
    override fun d(tag: String, message: String) {
        android.util.Log.d(tag, message)
    }

    override fun e(tag: String, message: String, throwable: Throwable?) {
        android.util.Log.e(tag, message, throwable)
    }
}
