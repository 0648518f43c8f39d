/*
 * Routes notification broadcasts by action. A delete action publishes a swipe event. A
 * callback-open action unwraps the embedded intent, queues an "opened" callback and starts that
 * intent's activity. Any other action goes to NotificationPublishService. Only the first two
 * branches call SdkInjector, so the lateinit fields are set only on those paths.
 */
package ru.telvolin.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.annotation.Keep
import app.di8.SdkInjector
import app.util2.PushGateway
import app.push.events.PushEventDispatcher
import ru.telvolin.push.metrica.EventPushSwipe
import ru.telvolin.push.utils.Logging
import ru.telvolin.push.utils.OneShotWorker

class NotificationReceiver : BroadcastReceiver() {

    @Keep
    private fun launchClient(context: Context, nextIntent: Intent) {
        Logging.d("started launchClient")
        try {
            context.startActivity(nextIntent)
        } catch (e: Throwable) {
            Logging.e(Throwable("Can't start activity ${nextIntent.component?.shortClassName}"))
        }
    }

    private fun publishSwipeEvent(intent: Intent) {
        try {
            // Missing extras or a missing key both fall back to "text".
            val type = intent.extras?.getString("KEY_CONTENT_TYPE", null) ?: "text"
            eventPublisher.onPushSdkEvent(EventPushSwipe(type))
        } catch (e: Throwable) {
            Logging.e(e)
        }
    }

    private fun sendCallbackOpen(activityIntent: Intent) {
        // With no extras there are no ids to report, so nothing is queued.
        val extras = activityIntent.extras ?: return

        val clientAppName = extras.getString("KEY_CLIENT_APP", null)
        val informId = extras.getString("inform-id", null)

        // Skip silently when the interactor has not been injected yet
        if (clientAppName == null || informId == null || !::notificationInteractor.isInitialized) {
            return
        }
        // The gateway call is queued on worker rather than run inline in onReceive.
        worker.enqueue {
            notificationInteractor.sendCallbackPushOpened(clientAppName, informId)
        }
    }

    /**
     * This field and the two below are filled by SdkInjector.injectNotificationReceiver, which
     * onReceive calls only in the delete and callback-open branches.
     */
    lateinit var eventPublisher: PushEventDispatcher

    lateinit var notificationInteractor: PushGateway

    lateinit var worker: OneShotWorker

    override fun onReceive(context: Context?, intent: Intent?) {
        Logging.d("started NotificationReceiver.onReceive")
        if (context == null) return
        if (intent == null) return

        when (intent.action) {
            "ru.telvolin.push.sdk.ACTION_DELETE_NOTIFICATION" -> {
                SdkInjector.injectNotificationReceiver(this)
                publishSwipeEvent(intent)
            }
            "ru.telvolin.push.sdk.ACTION_CALLBACK_OPEN" -> {
                // Without an embedded intent the whole action is dropped, and no injection
                // happens.
                val nextIntent = intent.getParcelableExtra<Intent>("INTENT_EMBEDDED")
                if (nextIntent != null) {
                    SdkInjector.injectNotificationReceiver(this)
                    sendCallbackOpen(nextIntent)
                    // The callback is queued before the launch, so it is still sent if
                    // startActivity fails; that failure is only logged with the component's short
                    // class name.
                    launchClient(context, nextIntent)
                }
            }
            else -> NotificationPublishService.enqueueWork(context, intent)
        }
    }
}
