/*
 * Turns SDK events into log messages through LogMessageFactory and passes them to LogService.
 * Events that are not SSOCommonEvent are dropped without notice.
 */
package ru.telvolin.sso.metrica

import ru.telvolin.sso.logger.LogMessageFactory
import ru.telvolin.sso.logger.services.LogService

/** Writes each SDK event into the upload log. */
internal class SDKEventListener(
    private val logMessageFactory: LogMessageFactory,
    private val logService: LogService,
) : SSOEventListener {
    override fun onNewEvent(event: SSOEvent) {
        if (event is SSOCommonEvent) logService.log(logMessageFactory.createMessage(event))
    }
}
