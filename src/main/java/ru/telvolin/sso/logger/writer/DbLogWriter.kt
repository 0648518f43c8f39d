/*
 * Writes each message as its own event, in list order. An empty list writes nothing.
 */
package ru.telvolin.sso.logger.writer

import ru.telvolin.sso.data.local.EventsLocalDataSource
import ru.telvolin.sso.logger.LogMessage

/** Stores log messages as unsent events. */
internal class DbLogWriter(private val dataSource: EventsLocalDataSource) {
    fun insertLog(messages: List<LogMessage>) {
        messages.forEach(dataSource::insertEvent)
    }
}
