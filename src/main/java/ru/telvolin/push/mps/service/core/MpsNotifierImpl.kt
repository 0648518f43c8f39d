/*
 * Delivers push data to a service in the app's own package through a short-lived binding. Each
 * public method wraps its payload in a one-shot ServiceConnection and hands it to bindToService.
 * Once connected, the connection casts the binder to IntentBinder, dispatches Intents and then
 * unbinds itself. Message keys are acknowledged to MpsRepository only after that dispatch.
 */
package ru.telvolin.push.mps.service.core

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import androidx.annotation.Keep
import app.ipc.IntentBinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ru.telvolin.push.mps.domain.model.MpsToken
import ru.telvolin.push.mps.domain.repository.MpsRepository
import ru.telvolin.push.sdk.PushSdk

@Keep
@Suppress("KDocMissingDocumentation")
class MpsNotifierImpl(
    private val applicationContext: Context,
    private val mpsRepository: MpsRepository,
) {
    @Suppress("SwallowedException")
    private fun bindToService(connection: ServiceConnection): Boolean {
        // Setting both the action and the package keeps the bind resolving only within this app.
        val eventIntent = Intent().apply {
            action = "ru.telvolin.push.MESSAGING_EVENT"
            setPackage(applicationContext.packageName)
        }
        // False covers both a refused bind and a thrown exception. True only means that binding
        // started, since delivery happens later in onServiceConnected.
        return runCatching {
            applicationContext.bindService(eventIntent, connection, Context.BIND_AUTO_CREATE)
        }.getOrDefault(false)
    }

    fun notifyMpsMessages(messages: Map<String, Intent>): Boolean {
        return bindToService(ServiceConnectionMessages(messages))
    }

    fun notifyTokenUpdated(mpsToken: MpsToken): Boolean {
        return bindToService(TokenServiceConnection(mpsToken))
    }

    internal inner class TokenServiceConnection(private val mpsToken: MpsToken) : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // The token goes as extras on an otherwise empty Intent, next to a fixed type key.
            val data = Bundle().apply {
                putString("MPS_MESSAGE_TYPE", "MPS_MESSAGE_TYPE_TOKEN")
                putString("MPS_TOKEN", mpsToken.token)
            }
            (service as IntentBinder).dispatchIntent(Intent().putExtras(data))
            // Unbinding right after dispatch limits each connection to a single delivery.
            applicationContext.unbindService(this)
        }

        override fun onServiceDisconnected(name: ComponentName?) = Unit
    }

    internal inner class ServiceConnectionMessages(
        private val messages: Map<String, Intent>,
    ) : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            messages.values.filterNotNull().forEach { intend ->
                (service as IntentBinder).dispatchIntent(intend)
            }
            applicationContext.unbindService(this)
            // Acks run on a separate IO scope, so this callback does not wait for the repository
            // call to finish.
            sendAcknowledgements()
        }

        override fun onServiceDisconnected(arg0: ComponentName) = Unit

        @Suppress("DEPRECATION")
        private fun sendAcknowledgements() {
            CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
                PushSdk.log("Ack messages: ${messages.keys.joinToString(separator = ", ")}")
                mpsRepository.ackMessages(messages.keys.toList())
            }
        }
    }
}
