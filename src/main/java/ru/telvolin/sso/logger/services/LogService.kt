package ru.telvolin.sso.logger.services

import ru.telvolin.sso.logger.LogMessage

/** Keeps a log message for the next upload. */
internal interface LogService {
    fun log(message: LogMessage)
}
