/*
 * Runs push work in the background: each intent handed over by enqueueWork reaches onHandleWork
 * and is passed to the injected PushHandler2 wrapped in Navigation.Next. When the service is
 * destroyed, the handler gets Navigation.Finished. Both calls catch and log any Throwable, so a
 * handler failure never escapes the service.
 */
package ru.telvolin.push

import android.content.Context
import android.content.Intent
import androidx.annotation.Keep
import androidx.core.app.JobIntentService
import app.di8.SdkInjector
import app.navigation.Navigation
import app.push.presenter.PushHandler2
import ru.telvolin.push.utils.Logging

@Keep
class NotificationPublishService : JobIntentService() {

    @Keep
    lateinit var pushNotification: PushHandler2

    override fun onCreate() {
        // Injection runs before super.onCreate so that pushNotification is set before any work
        // arrives; if it stays unset, the lateinit access throws and the catch blocks only log it.
        SdkInjector.injectNotificationPublishService(this)
        super.onCreate()
    }

    override fun onDestroy() {
        Logging.d("started NotificationPublishService::onDestroy")
        try {
            Logging.d("Post SdkEvent.Destroy to PushNotification")
            pushNotification.handleEvent(Navigation.Finished)
        } catch (e: Throwable) {
            Logging.e(e)
        }
        super.onDestroy()
    }

    override fun onHandleWork(actionIntent: Intent) {
        Logging.d("started NotificationPublishService::onHandleWork")
        try {
            Logging.d("NotificationPublishService::onHandleWork send SdkEvent.Next to PushNotification")
            pushNotification.handleEvent(Navigation.Next(actionIntent))
        } catch (e: Throwable) {
            Logging.e(e)
        }
    }

    companion object {
        @Keep
        @JvmStatic
        fun enqueueWork(context: Context, actionIntent: Intent) {
            Logging.d("started NotificationPublishService::enqueueWork")
            // JobIntentService expects one job id per service class on every enqueue, so the fixed
            // JOB_ID is reused for each call.
            enqueueWork(context, NotificationPublishService::class.java, JOB_ID, actionIntent)
        }

        private const val JOB_ID = 10001
    }
}
