package ru.telvolin.sso.logger.services

import java.util.concurrent.ExecutorService

import ru.telvolin.sso.logger.LogMessage
import ru.telvolin.sso.logger.writer.DbLogWriter

/**
 * Asynchronous implementation of the [LogService] interface.
 *
 * @property dbLogWriter Database Log Writer for storing log messages.
 * @property executor Executor service for asynchronous task execution.
 */
internal class AsyncLogService(
    private val dbLogWriter: DbLogWriter,
    private val executor: ExecutorService
) : LogService {
    override fun log(message: LogMessage) {
        runAsync { dbLogWriter.insertLog(listOf(message)) }
    }

    private fun runAsync(task: () -> Unit) {
        executor.execute(task)
    }
}
