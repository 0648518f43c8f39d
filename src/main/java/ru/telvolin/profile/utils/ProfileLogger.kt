/*
 * Forwards debug and error logs to a replaceable logger, always under the tag PROFILE_SDK with the
 * caller's tag in brackets. Nothing is logged until enabled is set to true.
 */
package ru.telvolin.profile.utils

internal object ProfileLogger : ILogger {
    var enabled: Boolean = false

    var logger: ILogger = DefaultLogger

    override fun d(tag: String, message: String) {
        if (enabled) {
            logger.d("PROFILE_SDK", "[$tag] $message")
        }
    }

    override fun e(tag: String, message: String, throwable: Throwable?) {
        if (enabled) {
            logger.e("PROFILE_SDK", "[$tag] $message", throwable)
        }
    }
}
