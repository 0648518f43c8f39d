/*
 * Enqueues SSOSignSyncWorker as unique periodic work named SSO_SIGN_SYNC_WORK. It runs every 4
 * hours, and only while a network connection is available. The KEEP policy leaves an existing
 * schedule and its timing unchanged when this is called again, unlike the UPDATE policy used for
 * avatar sync.
 */
package ru.telvolin.sso.data.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

internal abstract class SignSyncScheduler {
    companion object {
        fun scheduleSignSync(context: Context) {
            val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            val signSyncWork = PeriodicWorkRequest.Builder(
                SSOSignSyncWorker::class.java,
                4,
                TimeUnit.HOURS,
            ).setConstraints(
                constraints
            ).build()
            val workManager = WorkManager.getInstance(context)
            workManager.enqueueUniquePeriodicWork(
                "SSO_SIGN_SYNC_WORK",
                ExistingPeriodicWorkPolicy.KEEP,
                signSyncWork
            )
        }
    }
}
