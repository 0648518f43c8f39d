package ru.telvolin.profile

import ru.telvolin.profile.core.logger.services.LogDispatcher
import ru.telvolin.profile.core.logger.writer.DbLogWriter

/**
 * Фабрика для создания [LogDispatcher] с зависимостями:
 * - [DbLogWriter] поверх буфера событий
 * - файловый логгер
 * - проверка сети
 * - Executor из ProfileSdk.getExecutor()
 */
internal object LogServiceFactory : () -> LogDispatcher {
    override fun invoke(): LogDispatcher {
        // DbLogWriter writes into the same SQLite buffer that LogUploadService reads. Dispatch
        // runs on the shared cached executor, so it may run concurrently with metrica work.
        return LogDispatcher(
            dbLogWriter = DbLogWriter(
                eventsDataSource = ProfileSdk.logBuffer
            ),
            remoteLogWriter = ProfileSdk.logFileWriter,
            networkChecker = ProfileSdk.networkMonitor,
            executor = ProfileSdk.getExecutor()
        )
    }
}
