package ru.telvolin.sso.logger.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

/**
 * A scheduler object that enqueues upload tasks using WorkManager.
 */
internal object LogUploadScheduler {
    /**
     * Enqueues an upload task using WorkManager.
     * @param context The application context.
     */
    fun enqueueUpload(context: Context) {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresBatteryNotLow(true)
            .build()

        val work = PeriodicWorkRequest.Builder(UploadLogsWorker::class.java, 4L, TimeUnit.HOURS)
            .setConstraints(constraints)
            .build()

        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork("UPLOAD_SSO_LOGS", ExistingPeriodicWorkPolicy.KEEP, work)
    }
}
