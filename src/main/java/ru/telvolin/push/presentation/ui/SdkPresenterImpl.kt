/*
 * Presenter that sends push analytics events, reports a push as opened and adds an access token to
 * URLs. It is its own coroutine scope on the main dispatcher. Network and token calls are launched
 * there, so the methods return at once.
 */
package ru.telvolin.push.presentation.ui

import android.content.Intent
import androidx.annotation.Keep
import app.push2.PushSdkClient
import app.push.events.PushEventDispatcher
import handlers.exceptionHandler
import push.helpers.getAccessToken
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util2.PushGateway
import ru.telvolin.push.data.domain.ParsedPush
import ru.telvolin.push.metrica.EventPushPlayTap
import ru.telvolin.push.metrica.EventPushTap
import ru.telvolin.push.sdk.SdkCallback
import ru.telvolin.push.utils.Logging
import ru.telvolin.push.utils.SeamlessUrlHelper

@Keep
class SdkPresenterImpl(
    private val notificationInteractor: (PushGateway),
    private val eventPublisher: (PushEventDispatcher),
    private val pushSdkClient: (PushSdkClient)
) : Contract.Presenter, CoroutineScope {
    override fun sendAnalyticsPlayTap(intent: Intent) {
        Logging.d("started SdkPresenter::sendAnalyticsPlayTap")
        eventPublisher.onPushSdkEvent(EventPushPlayTap())
    }

    override fun sendAnalyticsPushTap(intent: Intent) {
        Logging.d("started SdkPresenter::sendAnalyticsPushTap")
        intent.extras?.let { bundle ->
            val push = ParsedPush.create(bundle)
            // If the intent has no extras, or the bundle parses as Invalid, no tap event is sent.
            if (push !is ParsedPush.Invalid) {
                eventPublisher.onPushSdkEvent(EventPushTap("text", push))
            }
        }
    }

    override fun sendCallbackOpened(intent: Intent) {
        intent.extras?.let { bundle ->
            val informId = bundle.getString("inform-id", "")
            val platformClientId = bundle.getString("KEY_CLIENT_APP") ?: ""
            launch { notificationInteractor.sendCallbackPushOpened(platformClientId, informId) }
        }
    }

    override fun makeUpUrl(redirectUri: (String), callback: (SdkCallback<String>)) {
        launch {
            // The token is fetched inside the main-dispatcher scope. The callback then runs on an
            // IO thread, so callers must switch threads before touching views.
            val accessToken = pushSdkClient.getAccessToken()
            withContext(Dispatchers.IO) {
                if (accessToken != null) {
                    callback.onSuccess(SeamlessUrlHelper.enrichUrl(redirectUri, accessToken))
                } else {
                    callback.onError("PushSdkClient did not provide access token")
                }
            }
        }
    }

    /**
     * SupervisorJob keeps one failed launch from cancelling the others. Uncaught errors go to
     * exceptionHandler.
     */
    override val coroutineContext: CoroutineContext =
        SupervisorJob() + Dispatchers.Main + exceptionHandler()
}
