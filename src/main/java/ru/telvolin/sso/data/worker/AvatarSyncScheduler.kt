package ru.telvolin.sso.data.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import ru.telvolin.sso.account.ServiceLocator
import ru.telvolin.sso.utils.MiscUtils

internal abstract class AvatarSyncScheduler {
    companion object {
        /**
         * Schedule a periodic task to synchronize user avatars.
         *
         * Scheduling is performed on the SDK background executor.
         *
         * @param context The context used to access Android platform resources.
         */
        fun scheduleAvatarSync(context: Context) {
            // Runs on the SDK executor, so the hasSsoAccount check is off the caller's thread.
            ServiceLocator.executorService.value.execute { enqueueAvatarSync(context) }
        }

        /**
         * Enqueue a periodic task repeated every 15 [SSOAvatarUpdateWorker.repeatTimeUnit].
         * Does nothing if the task has already been scheduled or [hasSsoAccount] returns false.
         */
        private fun enqueueAvatarSync(context: Context) {
            // isScheduled lives only in memory and resets when the process restarts. Enqueuing
            // again then replaces the request stored under the same unique name, not a second one.
            if (SSOAvatarUpdateWorker.isScheduled || !MiscUtils.hasMtcAccount(context)) {
                return
            }
            val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

            // 15 minutes is the shortest period WorkManager allows, and it matches the worker's
            // own 15-minute check.
            val workRequest = PeriodicWorkRequest
                .Builder(
                    SSOAvatarUpdateWorker::class.java,
                    15,
                    SSOAvatarUpdateWorker.repeatTimeUnit
                )
                .setConstraints(constraints)
                .build()

            val workManager = WorkManager.getInstance(context)
            workManager.enqueueUniquePeriodicWork(
                "SSO_AVATAR_SYNC_WORK",
                ExistingPeriodicWorkPolicy.UPDATE,
                workRequest
            )

            // Set only after enqueueUniquePeriodicWork returns.
            SSOAvatarUpdateWorker.isScheduled = true
        }
    }
}
