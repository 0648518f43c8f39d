/*
 * Reacts to the screen-on broadcast the same way: it injects its WorkManager, then enqueues a
 * one-time OneTimeLoadMessagesWorker under its own unique name, gated on a connected network and
 * delayed by one second.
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
 * Receiver, обрабатывающий включения экрана.
 */
@Keep
class ScreenOnReceiver : BroadcastReceiver() {

    /**
     * Read by scheduleScreenOnWork, so the injection call in onReceive has to run first; an unset
     * lateinit field throws on access.
     */
    @Inject
    lateinit var workManager: WorkManager

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent makes this comparison false, so nothing runs.
        if (intent?.action == Intent.ACTION_SCREEN_ON) {
            SdkInjector.injectScreenOnReceiver(this)
            scheduleScreenOnWork()
        }
    }

    private fun scheduleScreenOnWork() {
        val screenOnConstraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val oneTimeWorkRequest = OneTimeWorkRequestBuilder<OneTimeLoadMessagesWorker>()
            .setConstraints(screenOnConstraints)
            .setInitialDelay(1, TimeUnit.SECONDS)
            .build()

        // The unique name differs from the charging one, so this request never replaces a charging
        // load; only earlier unfinished screen-on work is cancelled.
        workManager.beginUniqueWork(
            WORK_NAME_SCREEN_ON,
            ExistingWorkPolicy.REPLACE,
            oneTimeWorkRequest
        ).enqueue()
    }

    private companion object {
        const val WORK_NAME_SCREEN_ON = "ru.telvolin.push.WORK_NAME_SCREEN_ON"
    }
}
