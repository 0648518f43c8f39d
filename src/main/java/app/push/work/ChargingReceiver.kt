/*
 * Reacts to the power-connected broadcast by injecting its WorkManager and enqueuing a one-time
 * OneTimeLoadMessagesWorker run under a fixed unique name; the request waits for a connected
 * network and starts at least one second after enqueueing.
 */
package app.push.work

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.annotation.Keep
import app.di8.SdkInjector
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ru.telvolin.push.mps.domain.interactors.workers.OneTimeLoadMessagesWorker

/**
 * Receiver, обрабатывающий включения зарядного устройства.
 */
@Keep
class ChargingReceiver : BroadcastReceiver() {

    /**
     * Lateinit field read by scheduleChargingWork, so the injection call in onReceive must come
     * first or access throws.
     */
    @Inject
    lateinit var workManager: WorkManager

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or any other action makes the comparison false, so nothing is injected or
        // scheduled.
        if (intent?.action == Intent.ACTION_POWER_CONNECTED) {
            SdkInjector.injectPowerConnectedReceiver(this)
            scheduleChargingWork()
        }
    }

    private fun scheduleChargingWork() {
        val chargingConstraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val oneTimeWorkRequest = OneTimeWorkRequestBuilder<OneTimeLoadMessagesWorker>()
            .setConstraints(chargingConstraints)
            .setInitialDelay(1, TimeUnit.SECONDS)
            .build()

        // REPLACE cancels unfinished work under this name, so several plug-ins in a row leave one
        // queued load.
        workManager.beginUniqueWork(
            WORK_NAME_CHARGING,
            ExistingWorkPolicy.REPLACE,
            oneTimeWorkRequest
        ).enqueue()
    }

    private companion object {
        const val WORK_NAME_CHARGING = "ru.telvolin.push.WORK_NAME_CHARGING"
    }
}
