package ru.telvolin.sso.logger.api

import ru.telvolin.sso.logger.LogMessage

/** Uploads a batch of log messages; throws when the batch is not taken. */
internal interface LogSender {
    fun send(items: ArrayList<LogMessage>)
}
