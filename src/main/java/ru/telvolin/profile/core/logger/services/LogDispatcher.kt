/*
 * Holds the writers and network checker that each WriteLogTask reads, and runs every dispatched
 * task on the given executor instead of the calling thread.
 */
package ru.telvolin.profile.core.logger.services

import java.util.concurrent.ExecutorService
import ru.telvolin.profile.core.logger.writer.DbLogWriter
import ru.telvolin.profile.core.logger.writer.LogWriter
import ru.telvolin.profile.core.net.NetworkChecker

internal class LogDispatcher(
    val dbLogWriter: DbLogWriter,
    val remoteLogWriter: LogWriter,
    val networkChecker: NetworkChecker,
    private val executor: ExecutorService
) {

    fun dispatch(task: WriteLogTask) = executor.execute { task() }
}
