/*
 * Pairs the event store with the remote writer, which UploadLogsWorker reads to upload stored
 * events.
 */
package ru.telvolin.profile.core.logger.services

import ru.telvolin.profile.core.logger.data.EventStore
import ru.telvolin.profile.core.logger.writer.LogWriter

internal class LogUploadService(
    val dataSource: EventStore,
    val remoteLogWriter: LogWriter
)
