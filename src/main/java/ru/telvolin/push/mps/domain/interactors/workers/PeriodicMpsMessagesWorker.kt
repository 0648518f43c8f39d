/*
 * Fetches pending MPS messages in the background during daytime hours and hands them to an in-app
 * service as Intents. doWork injects dependencies, loads the messages through the repository,
 * stores each message ID with its Intent in a shared map, then binds the service. Once the binding
 * connects, the callback dispatches the non-null Intents, unbinds and acknowledges all stored IDs
 * on an IO coroutine. doWork returns before that callback runs, so its result reflects only the
 * fetch and bind steps.
 */
package ru.telvolin.push.mps.domain.interactors.workers

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.di8.SdkInjector
import app.ipc.IntentBinder
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import mappers.toIntent
import ru.telvolin.push.mps.domain.repository.MpsRepository
import ru.telvolin.push.sdk.PushSdk
import ru.telvolin.push.sdk.PushSdkLogger
import ru.telvolin.push.utils.Logging

/**
 * Воркер для для периодического получения сообщений по протоколу MPS и обработки их как push-нотификаций.
 */
class PeriodicMpsMessagesWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    /**
     * Inclusive range: hours 7 through 22 count as active, so a run at 22:45 proceeds, while one
     * at 06:30 (hour 6) or 23:10 makes doWork fail at once.
     */
    companion object {
        // Активное время для работы воркера, в течение которого осуществляется попытка получения сообщений
        private val ACTIVE_HOURS = 7..22
    }

    /**
     * Set by SdkInjector inside doWork; reading it before that call throws because it is lateinit.
     */
    @Inject
    lateinit var mpsRepository: MpsRepository

    private lateinit var umsMessagingService: IntentBinder

    @set:Inject
    var logger: PushSdkLogger? = null

    private val appContext = context.applicationContext

    /**
     * Keyed by message ID; messages without data keep a null Intent, so they are still
     * acknowledged though nothing is dispatched for them.
     */
    private val pendingIntents = mutableMapOf<String, Intent?>()

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            umsMessagingService = service as IntentBinder
            pendingIntents.values.filterNotNull().forEach { umsMessagingService.dispatchIntent(it) }
            appContext.unbindService(this)
            sendAcknowledgements()
        }

        override fun onServiceDisconnected(className: ComponentName) {
            // ignore
        }

        private fun sendAcknowledgements() {
            // Runs in a fresh scope that is not tied to the worker, so the acknowledgement can
            // outlive doWork.
            CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
                logger?.message("Ack messages: " + pendingIntents.keys.joinToString(", "))
                mpsRepository.ackMessages(pendingIntents.keys.toList())
            }
        }
    }

    private val isOutsideActiveHours: Boolean
        get() {
            val hour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
            return hour !in ACTIVE_HOURS
        }

    override suspend fun doWork(): Result {

        // если текущее время не попадает в интервал активности воркера,
        // вернуть Result.failure() без выполнения каких-либо действий
        if (isOutsideActiveHours) {
            return Result.failure()
        }

        SdkInjector.injectPeriodicMpsMessagesWorker(this)
        mpsRepository.fetchMessages().onSuccess { messages ->
            PushSdk.log("PeriodicMpsMessagesWorker received ${messages.size} messages")
            pendingIntents.clear()
            // If two messages share an ID, the later one replaces the earlier entry.
            pendingIntents.putAll(messages
                .map { it.messageID to it.data?.toIntent() })

            if (pendingIntents.isNotEmpty()) {
                try {
                    // подключаемся к сервису, который обрабатывает push-нотификации
                    val serviceIntent = Intent()
                    serviceIntent.action = "ru.telvolin.push.MESSAGING_EVENT"
                    // Restricts the implicit action to this app's own package, which bindService
                    // needs for a service Intent.
                    serviceIntent.setPackage(appContext.packageName)
                    appContext.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
                } catch (error: Throwable) {
                    Logging.e(error)
                    return Result.failure()
                }
            }
        }.onFailure { error ->
            Logging.e(error, "Failed with '${error.message}'")
        }

        // Also reached when the fetch fails or returns no messages; a fetch error is only logged.
        return Result.success()
    }
}
