/*
 * Requests or refreshes the MPS token. On success, it binds to this app's own service that handles
 * the "ru.telvolin.push.MESSAGING_EVENT" action. Once connected, the stored token, if there is
 * one, is sent as a token-type message inside an intent through the IntentBinder, and then the
 * connection unbinds itself. If the token request fails, that failure is returned and no binding
 * is attempted.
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
import ru.telvolin.push.mps.domain.repository.MpsRepository
import ru.telvolin.push.utils.Logging
import startup.Initializer

@Keep
class MpsInitializerImpl(
    private val applicationContext: Context,
    private val mpsRepository: MpsRepository
) : Initializer {

    private val connection = object : ServiceConnection {

        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // With no stored token, nothing is dispatched, but the service is still unbound.
            mpsRepository.mpsToken?.let { token ->
                val mpsBundle = Bundle().apply {
                    putString("MPS_MESSAGE_TYPE", "MPS_MESSAGE_TYPE_TOKEN")
                    putString("MPS_TOKEN", token.token)
                }
                (service as IntentBinder).dispatchIntent(
                    intent = Intent().putExtras(mpsBundle)
                )
            }
            applicationContext.unbindService(this)
        }

        override fun onServiceDisconnected(className: ComponentName) = Unit
    }

    override suspend fun initialize(): Result<Unit> {
        Logging.d("started")
        mpsRepository.requestOrUpdateMpsToken()
            .fold(
                onSuccess = {
                    // Уведомить приложение о новом токене
                    bindToNotify(connection = connection)
                    return Result.success(value = Unit)
                },
                onFailure = { error ->
                    return Result.failure(exception = error)
                }
            )
    }

    private fun bindToNotify(connection: ServiceConnection): Boolean {
        Logging.d("started")

        val intent = Intent().apply {
            this.action = "ru.telvolin.push.MESSAGING_EVENT"
            this.setPackage(applicationContext.packageName)
        }

        // Any exception thrown by bindService is turned into false.
        return try {
            applicationContext.bindService(
                /* service = */ intent,
                /* conn = */ connection,
                /* flags = */ Context.BIND_AUTO_CREATE
            )
        } catch (_: Exception) {
            false
        }
    }

}
