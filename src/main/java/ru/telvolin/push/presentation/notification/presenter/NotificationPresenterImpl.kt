/*
 * Routes Android intents carrying push data into parsing, rendering, delivery callbacks, command
 * execution and token bookkeeping. A push parsed in processNotificationInTermsAction goes to
 * handlePush. For text and video kinds, handlePush publishes a delivery event and then passes the
 * push to the current view for rendering. Payment pushes are rendered without an event. The only
 * shared state is the nullable view set through setView; while it is null, every render call is
 * skipped silently. Token intents are decoded by message type and stored locally, and an upload
 * follows only when the local update reports a change.
 */
package ru.telvolin.push.presentation.notification.presenter

import android.content.Intent
import android.os.Build
import androidx.annotation.Keep
import app.push.events.PushEventDispatcher
import app.util2.CommandProcessor
import app.util2.PushGateway
import app.util2.TokensInteractor
import app.push.presenter.PushActionPresenter
import app.push.presenter.PushHandler2
import ru.telvolin.push.data.domain.ParsedPush
import ru.telvolin.push.data.model.MessageType
import ru.telvolin.push.data.model.Platform
import ru.telvolin.push.data.model.TokensBundle
import ru.telvolin.push.metrica.EventPushDelivered
import ru.telvolin.push.repository.settings.NotificationSettingsRepository
import ru.telvolin.push.sdk.PushSdk
import ru.telvolin.push.utils.Logging

@Keep
class NotificationPresenterImpl(
        private val notificationSettingsRepository: NotificationSettingsRepository,
        private val notificationInteractor: PushGateway,
        private val tokensInteractor: TokensInteractor,
        private val eventPublisher: PushEventDispatcher,
        private val commandProcessor: CommandProcessor
) : PushActionPresenter<PushHandler2>() {

    /**
     * Nullable so that each render call becomes a no-op when no view is present; within this class
     * only setView writes it.
     */
    private var view: PushHandler2? = null

    override fun setView(view: PushHandler2?) {
        this.view = view
    }

    override fun attachView(view: PushHandler2) {
        Logging.d("started attachView")
        super.attachView(view)
    }

    /**
     * Unlike the other push kinds, payment pushes publish no EventPushDelivered event before
     * rendering.
     */
    private fun handlePaymentPush(payload: ParsedPush.Payment) {
        view?.renderNotification(payload)
    }

    /**
     * Dispatches a parsed push to the matching handler
     */
    private fun handlePush(push: ParsedPush) {
        Logging.d("started NotificationPresenter::handlePush")
        // The delivery event is always published before rendering. Unc and Simple both report the
        // "text" pair and Video reports "video", so Unc and Simple deliveries are
        // indistinguishable by these labels.
        when (push) {
            is ParsedPush.Unc -> {
                eventPublisher.onPushSdkEvent(
                        EventPushDelivered("text", "text", push)
                )
                handleUnc(push)
            }
            is ParsedPush.Simple -> {
                eventPublisher.onPushSdkEvent(
                        EventPushDelivered("text", "text", push)
                )
                handleSimplePush(push)
            }
            is ParsedPush.Video -> {
                eventPublisher.onPushSdkEvent(
                        EventPushDelivered("video", "video", push)
                )
                handleVideoPush(push)
            }
            is ParsedPush.Payment -> handlePaymentPush(push)
            else -> {
                // Reached by any ParsedPush subtype not matched above; the push is only reported
                // as an error and nothing is rendered.
                PushSdk.err("Invalid ParsedPush")
            }
        }
    }

    /**
     * Process simple push notifications
     * @param push of [ParsedPush.Simple] type
     */
    private fun handleSimplePush(push: ParsedPush.Simple) {
        Logging.d("started NotificationPresenter::handleSimplePush")
        view?.renderNotification(push)
    }

    /**
     * Process unc push notifications
     * @param push of [ParsedPush.Unc] type
     */
    private fun handleUnc(push: ParsedPush.Unc) {
        Logging.d("started NotificationPresenter::handleUnc")
        view?.renderNotification(push)
    }

    /**
     * Process video push notifications
     * @param push of [ParsedPush.Video] type
     */
    private fun handleVideoPush(push: ParsedPush.Video) {
        view?.renderNotification(push)
    }

    private fun uploadNotificationSettings() {
        notificationSettingsRepository.upload()
    }

    override fun detachView() {
        Logging.d("started detachView")
        super.detachView()
    }

    override suspend fun processNotificationInTermsAction(actionIntent: Intent): ParsedPush {
        Logging.d("started processNotificationInTermsAction")
        // An intent without extras yields Invalid immediately, without parsing and without the
        // error log below.
        val bundle = actionIntent.extras ?: return ParsedPush.Invalid
        val parsedPush = notificationInteractor.parseBundle(bundle)
        // Invalid is still returned to the caller unchanged, so the caller can tell it apart; only
        // a valid push is dispatched and rendered.
        if (parsedPush == ParsedPush.Invalid) {
            Logging.e("Invalid bundle")
        } else {
            handlePush(
                parsedPush
            )
        }

        return parsedPush
    }

    override suspend fun processIntentInTermsCommand(actionIntent: Intent) {
        Logging.d("started processIntentInTermsCommand")
        // When no command can be extracted, the null result skips processing entirely.
        notificationInteractor.extractCommand(actionIntent)?.let {
            commandProcessor.process(it)
        }
    }

    override suspend fun processIntentInTermsCallback(
            parsedPush: ParsedPush,
            areNotificationsEnabled: Boolean
    ) {
        Logging.d("started processIntentInTermsCallback")
        // Both values are read before the Invalid check, but they are used only for a valid push.
        val (clientApp, informId) = parsedPush.clientAppName to parsedPush.informId
        if (parsedPush == ParsedPush.Invalid) {
            Logging.e("Invalid bundle")
        } else {
            notificationInteractor.sendCallbackPushDelivered(
                clientApp,
                informId
            )
        }
    }

    override suspend fun processIntentInTermsTokens(actionIntent: Intent) {
        Logging.d("started processIntentInTermsTokens")
        // On API 33 and above, the type-checked getSerializable overload is used; older versions
        // cast the untyped result. In both cases a missing or wrongly typed value ends the method
        // silently.
        val messageType: MessageType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            actionIntent.extras?.getSerializable(
                    "KEY_MESSAGE_TYPE",
                    MessageType::class.java) ?: return
        } else {
            @Suppress("DEPRECATION")
            actionIntent.extras?.getSerializable("KEY_MESSAGE_TYPE")
                    as? MessageType ?: return
        }
        // A missing client app becomes an empty string, and that value is passed on to every token
        // call below.
        val clientApp = actionIntent.extras?.getString("KEY_CLIENT_APP") ?: ""
        PushSdk.log("New token event from '$clientApp'")
        when (messageType) {
            MessageType.FcmToken -> {
                // A missing token extra ends processing without any log entry.
                val fcmToken = actionIntent.getStringExtra("KEY_FCM_TOKEN") ?: return
                PushSdk.log("New FCM token ${TokensBundle.mask(fcmToken)}")
                val updated = tokensInteractor.updateFcmTokenLocal(fcmToken, clientApp)
                // Only an FCM token change also triggers a notification settings upload; the MPS
                // branch uploads tokens alone.
                if (updated) {
                    tokensInteractor.uploadTokensForPlatform(clientApp, Platform.FCM)
                    uploadNotificationSettings()
                }
            }
            MessageType.MpsToken -> {
                // As with FCM, a missing token extra ends processing silently.
                val mpsToken = actionIntent.getStringExtra("KEY_MPS_TOKEN") ?: return
                PushSdk.log("New MPS token ${TokensBundle.mask(mpsToken)}")
                val updated = tokensInteractor.updateMpsTokenLocal(mpsToken, clientApp)
                if (updated) {
                    tokensInteractor.uploadTokensForPlatform(clientApp, Platform.MPS)
                }
            }
            MessageType.Login -> {
                // The login branch needs the ID token extra; if it is absent, nothing is stored or
                // uploaded.
                val sid = actionIntent.getStringExtra("KEY_ID_TOKEN") ?: return
                PushSdk.log("User was Logged In")
                val updated = tokensInteractor.updateIdTokenLocal(sid, clientApp)
                if (updated) {
                    // After login, all tokens for the client app are uploaded rather than those of
                    // a single platform.
                    tokensInteractor.uploadTokens(clientApp)
                }
            }
            MessageType.Logout -> {
                PushSdk.log("User was Logged Out")
                // Logout needs no extra beyond the client app and invalidates unconditionally,
                // with no check for a change.
                tokensInteractor.invalidateTokens(clientApp)
            }
            else -> {
                // Any other MessageType value is reported both to the SDK error channel and to the
                // local log.
                PushSdk.err("Invalid MessageType in Presenter.processIntentInTermsTokens")
                Logging.e("Invalid MessageType in Presenter.processIntentInTermsTokens")
            }
        }
    }
}
