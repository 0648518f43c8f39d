/*
 * Runs as a foreground service that passes each intent received through its binder to
 * MessagingService.processMessage. onCreate first puts the service in the foreground with a
 * notification. It then registers three receivers: one for screen-on, one for power-connected and
 * one for Wi-Fi network-state broadcasts. onBind builds a single IntentBinder under a lock and
 * returns that same instance on every later bind. onStartCommand does no work with its intent and
 * only asks the system to keep the service running.
 */
package ru.telvolin.push.mps.service.core

import android.app.Service
import android.content.Intent
import android.content.Intent.ACTION_POWER_CONNECTED
import android.content.Intent.ACTION_SCREEN_ON
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.Binder
import android.os.IBinder
import androidx.annotation.Keep
import push.helpers.putPreferenceValue
import app.ipc.IntentBinder
import app.push.MessagingService
import app.push.work.ChargingReceiver
import app.push.work.ScreenOnReceiver
import app.push.work.UnmeteredNetworkReceiver
import java.util.UUID
import ru.telvolin.push.utils.Logging
import ru.telvolin.push.utils.NotificationHelper

/**
 * Сервис для обработки входящих сообщений и отображения уведомлений.
 */
@Keep
class MpsCoreService : Service() {

    /**
     * Stays null until the first onBind and is reused after that. Reads and writes happen only
     * inside synchronized(lock).
     */
    private var binder: Binder? = null

    private val lock = Any()

    /**
     * ID текущей установки приложения.
     * Если ранее его не было создано, то создать и сохранить новый.
     */
    private val installationId: String by lazy {
        getSharedPreferences(UMS_PREFERENCES, MODE_PRIVATE).let {
            // The stored id is returned when one exists. Otherwise a random UUID is saved and
            // returned, so later reads get the same value.
            it.getString(UMS_ID_KEY, null) ?: UUID.randomUUID().toString().also { uuid ->
                it.putPreferenceValue(UMS_ID_KEY, uuid)
            }
        }
    }

    private fun processIntent(intent: Intent) {
        MessagingService.processMessage(intent, this)
    }

    private fun registerAgents() {
        registerScreenOnReceiver()
        registerPowerConnectedReceiver()
        registerWifiUpReceiver()
    }

    private fun registerPowerConnectedReceiver() {
        val filter = IntentFilter()
        filter.addAction(ACTION_POWER_CONNECTED)
        registerReceiver(ChargingReceiver(), filter)
    }

    private fun registerScreenOnReceiver() {
        val filter = IntentFilter()
        filter.addAction(ACTION_SCREEN_ON)
        registerReceiver(ScreenOnReceiver(), filter)
    }

    private fun registerWifiUpReceiver() {
        val filter = IntentFilter()
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        registerReceiver(UnmeteredNetworkReceiver(), filter)
    }

    /**
     * Event listener при связывании сервиса MPS
     * В Binder полученный Intent отправляется в обработчик processIntent
     */
    override fun onBind(intent: Intent?): IBinder? {
        Logging.d("started")
        // Holding the lock stops two concurrent binds from each creating a separate binder.
        synchronized(lock) {
            if (binder == null) {
                binder = IntentBinder(intentHandler = object : IntentBinder.IntentHandler {
                    override fun handleIntent(intent: Intent) {
                        processIntent(intent)
                    }
                })
            }
        }
        // Every client gets the same binder, so all dispatched intents go through processIntent.
        return binder
    }

    /**
     * Event listener при создании сервиса MPS
     */
    override fun onCreate() {
        Logging.d("started")
        super.onCreate()
        // The service is moved to the foreground with notification id 1002 before any receivers
        // are registered.
        startForeground(
            /* id = */ MPS_NOTIFICATION_ID,
            /* notification = */ NotificationHelper.buildForegroundServiceNotification(
                context = this
            )
        )
        registerAgents()
    }

    /**
     * Event listener при старте сервиса MPS
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logging.d("started")
        // START_STICKY asks the system to recreate the service after it is killed. Incoming
        // intents are not handled here.
        return START_STICKY
    }

    companion object {
        const val MPS_CHANNEL_ID = "ru.telvolin.push.mps.service.core.MpsCoreService"
        const val MPS_CHANNEL_NAME = "Сообщения"
        const val MPS_NOTIFICATION_ID = 1002
        const val UMS_PREFERENCES = "ums.messaging"
        const val UMS_ID_KEY = "ums_uid"
    }
}
