/*
 * Builds the log upload service over the SDK's SQLite event buffer and log writer; that same
 * buffer instance also backs the dispatcher's DbLogWriter.
 */
package ru.telvolin.profile

import ru.telvolin.profile.core.logger.services.LogUploadService

/**
 * Фабрика для создания LogUploadService
 */
internal object LoggerServiceFactory : () -> LogUploadService {
    override fun invoke(): LogUploadService {
        return LogUploadService(
            dataSource = ProfileSdk.logBuffer,
            remoteLogWriter = ProfileSdk.logFileWriter
        )
    }
}
