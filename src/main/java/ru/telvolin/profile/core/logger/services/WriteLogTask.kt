/*
 * Routes one message when run on the dispatcher's executor: it writes remotely if the network
 * checker reports a connection, and otherwise it writes to the database writer.
 */
package ru.telvolin.profile.core.logger.services

import ru.telvolin.profile.core.logger.LogMessage

internal class WriteLogTask(
    private val dispatcher: LogDispatcher,
    private val logMessage: LogMessage
) : () -> Unit {
    override fun invoke() {
        if (dispatcher.networkChecker.isConnected()) {
            try {
                dispatcher.remoteLogWriter.write(logMessage)
            } catch (e: Throwable) {
                // Any throwable from the remote writer stores the message locally instead of
                // losing it.
                dispatcher.dbLogWriter.write(logMessage)
            }
        } else {
            dispatcher.dbLogWriter.write(logMessage)
        }
    }
}
