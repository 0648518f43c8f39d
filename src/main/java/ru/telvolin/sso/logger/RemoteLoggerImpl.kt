/*
 * Implements SDKLogger by wrapping each call in an EventDebugLog, turning it into a LogMessage
 * through the factory, and handing that message to LogService. The tag serves as the event label
 * when none is given. Debug entries keep the timer untouched.
 */
package ru.telvolin.sso.logger

import ru.telvolin.sso.logger.services.LogService
import ru.telvolin.sso.metrica.EventDebugLog

internal class RemoteLoggerImpl(
    private val logService: LogService,
    private val logMessageFactory: LogMessageFactory
) : SDKLogger {

    override fun d(tag: String, message: String, eventLabel: String?, eventCategory: SSOLogCategory?) {

        logService.log(
            message = logMessageFactory.createMessage(
                EventDebugLog(
                    eventLabel = eventLabel ?: tag,
                    details = message,
                    category = eventCategory,
                )
            )
        )
    }

    /**
     * An error entry differs from a debug entry only in its error_log action and in the stack
     * trace appended to the details after a CRLF.
     */
    override fun e(tag: String, message: String, throwable: Throwable?, eventLabel: String?, eventCategory: SSOLogCategory?) {

        logService.log(
            message = logMessageFactory.createMessage(
                EventDebugLog(
                    eventLabel = eventLabel ?: tag,
                    details = message + "\r\n" + throwable?.stackTraceToString(),
                    category = eventCategory,
                    eventAction = "error_log",
                )
            )
        )
    }
}
