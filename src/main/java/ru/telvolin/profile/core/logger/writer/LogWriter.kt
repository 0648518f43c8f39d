package ru.telvolin.profile.core.logger.writer

import ru.telvolin.profile.core.logger.LogMessage

/**
 * Stores or sends one log record; throws when it could not.
 */
internal interface LogWriter {
    fun write(logMessage: LogMessage)
}
