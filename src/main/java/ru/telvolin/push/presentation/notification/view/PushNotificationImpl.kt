/*
 * Routes incoming push intents to the right processor and turns parsed pushes into Android
 * notifications. Navigation events enter through enqueueEvent into a shared flow, and a coroutine
 * started at construction collects them; handleEvent does the same work on the caller's thread.
 * Each intent is routed by selectIntentOwner to the SDK presenter, a command processor, a token
 * bundler or the client's URL handlers. Parsed pushes come back from the presenter through
 * renderNotification. The instance attaches itself to the presenter in init and detaches on
 * Navigation.Finished, which also cancels its collecting coroutine.
 */
package ru.telvolin.push.presentation.notification.view

import app.push2.PushSdkClient
import androidx.annotation.Keep
import androidx.core.app.NotificationManagerCompat
import app.navigation.Navigation
import app.payment.PaymentInfo
import app.push.intent.PushIntentFactory
import app.push.presenter.PushActionPresenter
import app.push.presenter.PushHandler2
import app.sender.SenderType
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import ru.dortavo.mtsliveapp.R
import push.helpers.areMarketingNotificationsEnabled
import push.helpers.areMediaNotificationsEnabled
import push.helpers.arePaymentsNotificationsEnabled
import push.helpers.getAccessToken
import push.helpers.getPushType
import push.helpers.isTrue
import push.helpers.putExtraPair
import push.helpers.saveIntentOwner
import java.net.URL
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import ru.telvolin.push.data.domain.ParsedPush
import ru.telvolin.push.data.model.MessageType
import ru.telvolin.push.data.model.PushType
import ru.telvolin.push.sdk.PushSdk
import ru.telvolin.push.sdk.PushUrlHandler
import ru.telvolin.push.utils.Logging
import ru.telvolin.push.utils.NotificationHelper
import ru.telvolin.push.utils.SeamlessUrlHelper

/**
 * Acts as the presenter's view: the presenter calls renderNotification, and this class feeds
 * intents into the presenter's process methods.
 */
@Keep
class PushNotificationImpl(
    private val pushSdkClient: PushSdkClient,
    private val notificationPresenter: PushActionPresenter<PushHandler2>,
    private val pushIntentHandler: PushIntentFactory
) : PushHandler2() {
    companion object {
        private const val BUFFER_CAPACITY = 40
        private const val ACTION_PLAY_TITLE = "Play"
        private const val SDK_EVENT_DESTROY = "New SdkEvent.Destroy from eventBus is received"
        private const val SDK_EVENT_NEXT = "New SdkEvent.Next from eventBus is received"
        private const val ERROR_HANDLER_NOT_FOUND = "Push handler not found"
    }

    private val context: Context = pushSdkClient.context
    /**
     * Created lazily, so the manager is first built when a notification-enabled check runs.
     */
    private val notificationManagerCompat: NotificationManagerCompat by lazy {
        NotificationManagerCompat.from(context)
    }

    /**
     * With no replay, an event emitted while nobody collects is dropped; the extra buffer of 40
     * lets emit return without suspending while up to 40 events wait for a slow collector.
     */
    private val eventBus =
        MutableSharedFlow<Navigation>(extraBufferCapacity = BUFFER_CAPACITY)

    /**
     * The presenter gets this view before any event can be collected, so rendering callbacks have
     * a target.
     */
    init {
        notificationPresenter.attachView(this)
        subscribeToEvents()
    }

    /**
     * Emitting inside a coroutine keeps the caller from suspending when all 40 buffer slots are
     * full.
     */
    override fun enqueueEvent(event: Navigation) {
        launch {
            eventBus.emit(event)
        }
    }

    /**
     * Same branching as the collector in subscribeToEvents, but runBlocking holds the calling
     * thread until the intent has been fully processed.
     */
    override fun handleEvent(event: Navigation) {
        Logging.d("started handleEvent")
        when (event) {
            is Navigation.Next -> {
                Logging.d(SDK_EVENT_NEXT)
                runBlocking { handler(event.intent) }
            }
            Navigation.Finished -> {
                Logging.d(SDK_EVENT_DESTROY)
                onDestroy()
            }
        }
    }

    override fun onDestroy() {
        Logging.d("started onDestroy")
        notificationPresenter.detachView()
        // Cancelling the scope's Job ends the collector launched in subscribeToEvents, so events
        // enqueued afterwards are never handled.
        coroutineContext[Job]?.cancel()
    }

    /**
     * Only Unc, Simple, Video and Payment are drawn; any other subtype is reported as an SDK
     * error.
     */
    override fun renderNotification(push: ParsedPush) {
        Logging.d("started PushNotificationImpl::renderNotification " + push::class.simpleName)
        when (push) {
            is ParsedPush.Unc -> renderUncNotification(push)
            is ParsedPush.Simple -> renderSimpleNotification(push)
            is ParsedPush.Video -> renderMediaNotification(push)
            is ParsedPush.Payment -> renderPaymentNotification(push)
            else -> PushSdk.err("Invalid Push")
        }
    }

    private fun subscribeToEvents() {
        // Started undispatched, the collector subscribes before init returns: an event enqueued
        // right after the SDK is created finds it subscribed and is not dropped.
        launch(start = CoroutineStart.UNDISPATCHED) {
            eventBus.collect { event ->
                when (event) {
                    is Navigation.Next -> {
                        Logging.d(SDK_EVENT_NEXT)
                        handler(event.intent)
                    }
                    Navigation.Finished -> {
                        Logging.d(SDK_EVENT_DESTROY)
                        onDestroy()
                    }
                }
            }
        }
    }

    /**
     * Every throwable is caught, so one failing intent cannot end the collect loop, which would
     * stop all later events.
     */
    private suspend fun handler(intent: Intent) {
        try {
            intent.saveIntentOwner(PushNotificationImpl::class.simpleName)
            processIntent(intent)
        } catch (throwable: Throwable) {
            PushSdk.err("event processing failed with error: ${throwable.message}")
                .also { Logging.e("event processing failed with error: ${throwable.message}") }
            return
        }
    }

    /**
     * Simple and Unc pushes share the marketing check, Video uses the media check, Payment uses
     * the payments check, and Invalid always reports false.
     */
    private fun areNotificationsEnabled(parsedPush: ParsedPush) = let {
        Logging.d("started areNotificationsEnabled")
        when (parsedPush) {
            is ParsedPush.Simple, is ParsedPush.Unc -> notificationManagerCompat.areMarketingNotificationsEnabled()
            is ParsedPush.Video -> notificationManagerCompat.areMediaNotificationsEnabled()
            is ParsedPush.Payment -> notificationManagerCompat.arePaymentsNotificationsEnabled()
            ParsedPush.Invalid -> false
        }
    }

    /**
     * Builds the "Play" action with the "action_start" action string; intent is optional and
     * passed through unchanged.
     */
    private fun playAction(id: Int, bundle: Bundle, intent: Intent? = null) =
        NotificationHelper.generateAction(
            R.drawable.push_sdk_play,
            context,
            ACTION_PLAY_TITLE,
            "action_start",
            id,
            bundle,
            intent
        )

    private suspend fun processIntent(inputIntent: Intent) {
        Logging.d("started processIntent")
        // The client app name is added before routing, so every route below receives it.
        inputIntent.putExtraPair("KEY_CLIENT_APP" to pushSdkClient.appName)

        when (selectIntentOwner(inputIntent)) {
            SenderType.Sdk -> {
                PushSdk.log("Push will be processed by SDK")
                // SDK route: the presenter parses the intent first, and an Invalid result stops
                // processing before any callback.
                val parsedPush = processIntentInTermsAction(inputIntent)
                when (parsedPush) {
                    ParsedPush.Invalid -> return
                    else -> processIntentInTermsCallback(parsedPush)
                }
            }
            SenderType.CommandProcessor -> processIntentInTermsCommand(inputIntent)
            SenderType.Bundler -> processIntentInTermsTokens(inputIntent)
            SenderType.Client -> {
                PushSdk.log("Push was returned to a client")
                processIntentByClient(inputIntent)
            }
            SenderType.None -> PushSdk.err(ERROR_HANDLER_NOT_FOUND)
        }
    }

    private suspend fun processIntentByClient(inputIntent: Intent) {
        Logging.d("started processIntentByClient")
        // Without a url extra, no handler is offered anything.
        val url = inputIntent.getStringExtra("url") ?: return
        val token = pushSdkClient.getAccessToken()
        // The enriched URL is non-null only when an access token exists and enrichUrl returns a
        // value; otherwise handlers receive null.
        val enrichedUrl = token?.let { SeamlessUrlHelper.enrichUrl(url, it)?.let { enriched -> URL(enriched) } }
        // Resumes once every handler has been offered the url
        suspendCoroutine<Unit> { continuation ->
            var isHandled = false
            // Handlers are tried in list order until one reports true through its callback. For
            // example, if A reports true synchronously, B is skipped. isHandled is read only
            // before each call, so a callback that fires later does not stop the next handler.
            pushSdkClient.handlers?.forEach { pushUriHandler: PushUrlHandler ->
                if (isHandled.not()) {
                    val uri = Uri.parse(url)
                    pushUriHandler.handle(uri, enrichedUrl) {
                        isHandled = it
                    }
                }
            }
            // Resumes whether or not any handler took the url, and also when the handler list is
            // null.
            continuation.resume(Unit)
        }
    }

    private suspend fun processIntentInTermsAction(inputIntent: Intent): ParsedPush {
        Logging.d("started processIntentInTermsAction")
        return notificationPresenter.processNotificationInTermsAction(inputIntent)
    }

    private suspend fun processIntentInTermsCallback(parsedPush: ParsedPush) {
        Logging.d("started processIntentInTermsCallback")
        // The presenter receives the enabled flag together with the push and decides what to do
        // with it.
        notificationPresenter.processIntentInTermsCallback(
            parsedPush,
            areNotificationsEnabled(parsedPush)
        )
    }

    private suspend fun processIntentInTermsTokens(actionIntent: Intent) {
        Logging.d("started processIntentInTermsTokens")
        notificationPresenter.processIntentInTermsTokens(actionIntent)
    }

    private suspend fun processIntentInTermsCommand(actionIntent: Intent) {
        Logging.d("started processIntentInTermsCommand")
        notificationPresenter.processIntentInTermsCommand(actionIntent)
    }

    private fun renderMediaNotification(push: ParsedPush.Video) {
        // The client's video player intent serves two purposes: it is part of the Play action's
        // intent, and, with the push bundle added, it is the notification's content intent.
        val intent = pushIntentHandler.buildVideoIntent(
            context,
            push,
            pushSdkClient.provideVideoPlayerIntent(),
            "action_start"
        )
        // The client's icon is used when set, otherwise R.drawable.push_sdk_notification.
        NotificationHelper.buildPlaybackStartNotification(
            context,
            push.id,
            pushSdkClient.iconId ?: R.drawable.push_sdk_notification,
            listOf(playAction(push.id, push.bundle, intent)),
            push,
            pushSdkClient.provideVideoPlayerIntent()?.putExtras(push.bundle),
            pushSdkClient.iconId ?: R.drawable.push_sdk_notification
        )
    }

    private fun renderPaymentNotification(push: ParsedPush.Payment) {
        // startPage and confirmPage are built from identical arguments, so both open the activity
        // named by the push type's uri type.
        val startPage =
            pushIntentHandler.buildPendingIntent(
                context,
                push.bundle,
                push.pushType.uriType.activityClassName
            )
        val confirmPage =
            pushIntentHandler.buildPendingIntent(
                context,
                push.bundle,
                push.pushType.uriType.activityClassName
            )
        val paymentInfo: PaymentInfo = pushIntentHandler.buildPaymentContent(context, push)
        // Uses the fixed id 202020 instead of an id derived from the push bundle.
        NotificationHelper.buildPaymentNotification(
            context,
            202020,
            paymentInfo,
            startPage,
            confirmPage
        )
    }

    private fun renderUncNotification(push: ParsedPush.Unc) {
        // The id is the hash code of the bundle's notification id. If buildPushIntent returns
        // null, no notification is built.
        val id: Int = pushIntentHandler.getNotificationId(push.bundle).hashCode()
        pushIntentHandler.buildPushIntent(context, push)?.let { intent ->
            NotificationHelper.buildMarketingNotification(
                context = context,
                notificationId = id,
                push = push,
                actionIntent = intent,
                iconId = pushSdkClient.iconId ?: R.drawable.push_sdk_notification,
                iconColor = pushSdkClient.iconColor
            )
        }
    }

    private fun renderSimpleNotification(push: ParsedPush.Simple) {
        // Same id derivation and null handling as renderUncNotification.
        val id: Int = pushIntentHandler.getNotificationId(push.bundle).hashCode()
        pushIntentHandler.buildPushIntent(context, push)?.let { intent ->
            NotificationHelper.buildMarketingNotification(
                context = context,
                notificationId = id,
                push = push,
                actionIntent = intent,
                iconId = pushSdkClient.iconId ?: R.drawable.push_sdk_notification,
                iconColor = pushSdkClient.iconColor
            )
        }
    }

    /**
     * Routes by the KEY_MESSAGE_TYPE extra. Push goes to Client when any client handler can handle
     * the push type's uri, and to Sdk otherwise. Token, login and logout messages go to Bundler,
     * and Command goes to CommandProcessor. Missing extras or any other type gives None.
     */
    private fun selectIntentOwner(intent: Intent): SenderType {
        Logging.d("started selectIntentOwner")
        return intent
            .extras
            ?.let { extras ->
                if (Build.VERSION.SDK_INT >= 33) {
                    extras.getSerializable("KEY_MESSAGE_TYPE", MessageType::class.java)
                } else {
                    extras.get("KEY_MESSAGE_TYPE") as? MessageType
                }
            }
            .let {
                when (it) {
                    // A push intent without a push type goes straight to None. Otherwise canHandle
                    // is asked of every handler before any() combines the answers; for example,
                    // [false, true] gives Client.
                    MessageType.Push -> (intent.getPushType() ?: return SenderType.None)
                        .let { pushType: PushType ->
                            pushSdkClient.handlers
                                ?.map { pushUriHandler: PushUrlHandler -> pushUriHandler.canHandle(Uri.parse(pushType.uriType.uri)) }
                                ?.any { canHandle -> canHandle }
                        }
                        .isTrue()
                        .let { canHandle ->
                                if (canHandle) SenderType.Client else
                                SenderType.Sdk
                        }
                    in listOf(MessageType.FcmToken, MessageType.MpsToken, MessageType.Login, MessageType.Logout) -> SenderType.Bundler
                    MessageType.Command -> SenderType.CommandProcessor
                    else -> SenderType.None
                }
            }
    }
}
