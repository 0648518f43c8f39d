/*
 * Builds the event logger that ProfileSdk exposes as its metrica reporter, combining the metrica
 * sender, the log dispatcher, the message factory and the shared executor.
 */
package ru.telvolin.profile

import ru.telvolin.profile.core.logger.EventLogger

internal object LogUploaderFactory : () -> EventLogger {
    override fun invoke(): EventLogger {
        return EventLogger(
                metricaDispatcher = ProfileSdk.metricaHelper,
                remoteDispatcher = ProfileSdk.logService,
                logWriter = ProfileSdk.logWriter,
                executor = ProfileSdk.getExecutor()
        )
    }
}
