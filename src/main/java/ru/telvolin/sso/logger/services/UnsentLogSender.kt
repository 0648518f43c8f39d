/*
 * Uploads a batch of stored events and marks every event in the batch as sent only if the upload
 * call returns without throwing, so a failed upload leaves the rows unsent for a later retry.
 */
package ru.telvolin.sso.logger.services

import ru.telvolin.sso.data.local.EventsLocalDataSource
import ru.telvolin.sso.logger.LogMessage
import ru.telvolin.sso.logger.api.BatchLogSender
import ru.telvolin.sso.logger.api.LogSender
import ru.telvolin.sso.logger.data.LoggerJsonHolder
import ru.telvolin.sso.logger.data.StoredEvent

internal class UnsentLogSender(
    val dataSource: EventsLocalDataSource,
    private val logsApi: LogSender
) {
    fun sendBatch(events: ArrayList<StoredEvent>): Boolean {
        val messages = arrayListOf<LogMessage>()
        events.forEach { stored ->
            val msg = try {
                LoggerJsonHolder.gson.fromJson<LogMessage>(stored.json, LoggerJsonHolder.eventType)
            } catch (e: Exception) {
                // Rows whose JSON cannot be decoded are left out of the upload, but their ids are
                // still collected and marked sent below.
                null
            }
            if (msg != null) messages += msg
        }
        try {
            (logsApi as BatchLogSender).send(messages)
        } catch (e: Throwable) {
            // Any throwable, including a failed cast when logsApi is not a BatchLogSender, returns
            // false before anything is marked.
            return false
        }

        val ids = ArrayList<Long>(events.size)
        var i = 0
        while (i < events.size) {
            ids += events[i].eventId
            i++
        }
        dataSource.markEventsSent(ids)
        return true
    }
}
