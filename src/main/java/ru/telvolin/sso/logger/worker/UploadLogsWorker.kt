package ru.telvolin.sso.logger.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import ru.telvolin.sso.account.ServiceLocator
import ru.telvolin.sso.logger.services.UnsentLogSender

/**
 * A worker that uploads pending log events.
 * @param appContext The application context.
 * @param workerParams The parameters for the worker.
 */
internal class UploadLogsWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    private val senderHolder: Lazy<UnsentLogSender> = lazy { getLogSender() }

    /**
     * Performs the work to upload log events.
     * @return The result of the work execution: SUCCESS if all events are successfully uploaded, FAILURE otherwise.
     */
    override fun doWork(): Result {
        // Accessing the locator triggers its initialization
        ServiceLocator.tlsProvider
        ServiceLocator.context = applicationContext

        val sender = senderHolder.value
        return try {
            var hasTransportFailure = false
            while (true) {
                val events = sender.dataSource.getUnsentEvents()
                hasTransportFailure = !sender.sendBatch(events)

                if (events.isEmpty() || hasTransportFailure) break
            }

            sender.dataSource.dbHelper.writableDatabase.delete("events", "is_sent = ?", arrayOf("1"))
            if (hasTransportFailure) Result.failure() else Result.success()
        } catch (e: Exception) {
            Result.failure()
        }
    }

    companion object {
        private fun getLogSender(): UnsentLogSender = ServiceLocator.logService.value
    }
}
