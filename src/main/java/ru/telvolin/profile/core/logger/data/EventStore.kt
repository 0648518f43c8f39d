package ru.telvolin.profile.core.logger.data

import ru.telvolin.profile.core.logger.LogMessage

/**
 * Log records kept until UploadLogsWorker sends them.
 */
internal interface EventStore {
    fun insert(logMessage: LogMessage)
}
