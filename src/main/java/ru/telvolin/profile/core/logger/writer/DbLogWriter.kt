/*
 * Stores a log message through the event store; WriteLogTask uses it when offline or after a
 * remote write fails.
 */
package ru.telvolin.profile.core.logger.writer

import ru.telvolin.profile.core.logger.LogMessage
import ru.telvolin.profile.core.logger.data.EventStore

internal class DbLogWriter(private val eventsDataSource: EventStore) : LogWriter {

    override fun write(logMessage: LogMessage) {
        eventsDataSource.insert(logMessage)
    }
}
