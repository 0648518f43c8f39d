/*
 * Implements the push SDK facade for the host app. On construction it injects its dependencies,
 * optionally starts MPS, creates notification channels and requests an FCM token if none has been
 * uploaded yet. Incoming push intents are classified in definePushHandler. Push payloads, silent
 * commands, token changes, login and logout are each wrapped in an Intent tagged with
 * KEY_MESSAGE_TYPE and enqueued to PushHandler2 as Navigation.Next events. Token events are
 * enqueued only when the repository lacks an uploaded copy of the same value, and most event entry
 * points return early unless every injected field is set.
 */
package ru.telvolin.push.sdk

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup

import androidx.annotation.Keep

import app.di8.SdkInjector
import app.push.events.PushEventDispatcher
import push.helpers.createPushType
import push.helpers.isNotSdkPush
import push.helpers.parseUmsAppCommand
import push.helpers.parseUmsSdkCommand
import push.helpers.putPushCommand
import push.helpers.putPushType
import app.push.presenter.PushHandler2
import app.navigation.Navigation
import ru.dortavo.mtsliveapp.R
import push.test.createTestPushIntent
import token.repository.TokensRepository

import javax.inject.Inject

import org.json.JSONObject

import ru.telvolin.push.data.model.Command
import ru.telvolin.push.data.model.MessageType
import ru.telvolin.push.data.model.PushCommand
import ru.telvolin.push.data.model.PushHandler
import ru.telvolin.push.data.model.TokensBundle
import ru.telvolin.push.metrica.PushSdkEventListener
import ru.telvolin.push.mps.service.core.MpsMessaging
import ru.telvolin.push.repository.settings.NotificationSettingsRepository
import ru.telvolin.push.unc.Unc
import ru.telvolin.push.utils.Logging
import ru.telvolin.push.utils.NotificationHelper

@Keep
@Suppress("TooManyFunctions")
class PushSdkImpl(context: Context) : PushSdk {

    /**
     * Used to read resources and to build the push type for incoming messages.
     */
    private val context: Context

    @Inject lateinit var notificationSettingsRepository: NotificationSettingsRepository
    @Inject lateinit var unc: Unc
    @Inject lateinit var pushNotification: PushHandler2
    @Inject lateinit var tokensRepository: TokensRepository
    @Inject lateinit var pushSdkEventPublisher: PushEventDispatcher

    /**
     * Stays null when push_mps_enabled is false, so notifyMpsOnUserLogin then does nothing.
     */
    private var mpsMessaging: MpsMessaging? = null

    init {
        this.context = context
        // Must run before the calls below, since initNotificationChannels and
        // checkWeHaveUploadedFcmToken read injected lateinit fields and would throw if they were
        // unset.
        SdkInjector.injectPushSdkImpl(this)
        Logging.d("PushSdkImpl DI is finished")
        initMps()
        setupAppCookies()
        initNotificationChannels()
        val isFcmTokenRegistered = checkWeHaveUploadedFcmToken()
        if (!isFcmTokenRegistered) {
            // No refresh happens when getClient returns null. A refreshed token goes straight to
            // uploadFcmToken, and a non-null error is forwarded to PushSdk.err.
            PushSdk.getClient()?.refreshFcmToken(::uploadFcmToken) { error -> if (error != null) PushSdk.err(error) }
        }
    }

    override fun areNotificationsEnabled(): Boolean {
        return notificationSettingsRepository.areSdkNotificationsEnabled
    }

    override fun getVersion(): String {
        return "1.0.16"
    }

    override fun emulatePush(withVideo: Boolean) {
        Logging.enable()
        val message = createTestPushIntent(withVideo)
        onMessageReceived(message)
    }

    override fun fetchUnreadCount(callback: PushSdk.UnreadCountCallback) {
        unc.unreadCount(callback)
    }

    override fun inflateFeed(
        parent: ViewGroup,
        extras: Bundle?,
        onNavigationUpListener: Unc.OnNavigationUpListener?,
    ) {
        unc.setup(parent, extras, onNavigationUpListener)
    }

    override fun onVideoViewed(bundle: Bundle) {
    }

    /**
     * Checks run in a fixed order: app command, then SDK command, then the non-SDK filter, then a
     * regular SDK push. The first match decides the result.
     */
    override fun definePushHandler(messageIntent: Intent): PushHandler {
        Logging.d("started definePushHandler")

        if (!isInitialized()) {
            return PushHandler.Error(RuntimeException("PushSdk not initialized"))
        }

        // An intent without extras has nothing to parse and is left to the host.
        val pushBundle = messageIntent.extras ?: return PushHandler.Unhandled

        // An app command takes precedence; if a bundle also parses as an SDK command, that command
        // is ignored.
        val umsAppCommand = pushBundle.parseUmsAppCommand()
        if (umsAppCommand != null) {
            return PushHandler.App(umsAppCommand)
        }

        val umsSdkCommand = pushBundle.parseUmsSdkCommand()
        if (umsSdkCommand != null) {
            // Silent SDK commands are consumed here and never shown as a notification.
            onSilentPush(umsSdkCommand)
            return PushHandler.Empty
        }

        if (pushBundle.isNotSdkPush()) return PushHandler.Unhandled

        // The caller's own intent is tagged and enqueued, so its extras are changed in place.
        val pushType = pushBundle.createPushType(context)
        messageIntent.putExtra("KEY_MESSAGE_TYPE", MessageType.Push)
        messageIntent.putPushType(pushType)
        Logging.d("Enqueue Message to PushNotification")
        pushNotification.enqueueEvent(Navigation.Next(messageIntent))
        return PushHandler.Empty
    }

    private fun initMps() {
        if (this.context.resources.getBoolean(R.bool.push_mps_enabled)) {
            mpsMessaging = MpsMessaging.getInstance()
        }
    }

    /**
     * Returns true only when the SDK consumed the message. For example, an app command yields
     * PushHandler.App and therefore false, so the host handles it.
     */
    override fun onMessageReceived(messageIntent: Intent): Boolean {
        Logging.d("started onMessageReceived")
        val pushAction = definePushHandler(messageIntent)
        return when (pushAction) {
            PushHandler.Empty -> true
            PushHandler.Unhandled, is PushHandler.App, is PushHandler.Error -> false
        }
    }

    override fun setAnalyticsEventListener(pushSdkEventListener: PushSdkEventListener) {
        // If the publisher was never injected, the listener is silently dropped.
        if (this::pushSdkEventPublisher.isInitialized) {
            pushSdkEventPublisher.setListener(pushSdkEventListener)
        }
    }

    override fun onNewFirebaseToken(fcmToken: String) {
        Logging.d("started onNewFirebaseToken with ${TokensBundle.mask(fcmToken)}")
        PushSdk.log("PushSdk::onNewFirebaseToken ${TokensBundle.mask(fcmToken)}")
        // The masked token is logged before this check, so tokens that are ignored still appear in
        // the logs.
        if (!isInitialized()) return
        if (fcmToken.isEmpty()) return
        uploadFcmToken(fcmToken)
    }

    private fun setupAppCookies() {
    }

    /**
     * Also reached from the refresh callback in init, which skips the initialization and
     * empty-token checks made in onNewFirebaseToken.
     */
    private fun uploadFcmToken(fcmToken: String) {
        PushSdk.log("PushSdk::uploadFcmToken ${TokensBundle.mask(fcmToken)}")
        val isUnique = isFcmTokenUnique(fcmToken)
        if (isUnique) {
            val message = Intent()
            message.putExtra("KEY_MESSAGE_TYPE", MessageType.FcmToken)
            message.putExtra("KEY_FCM_TOKEN", fcmToken)
            Logging.d("Enqueue fcmToken ${TokensBundle.mask(fcmToken)} to PushNotification")
            pushNotification.enqueueEvent(Navigation.Next(message))
        } else {
            Logging.d(" -> The same fcmToken was rejected")
        }
    }

    override fun onUserLogin(idToken: String) {
        Logging.d("started onUserLogin with ${TokensBundle.mask(idToken)}")
        if (!isInitialized()) return
        if (idToken.isEmpty()) return

        val isUnique = isIdTokenUnique(idToken)
        if (isUnique) {
            val message = Intent()
            message.putExtra("KEY_MESSAGE_TYPE", MessageType.Login)
            message.putExtra("KEY_ID_TOKEN", idToken)
            Logging.d("Enqueue idToken ${TokensBundle.mask(idToken)} to PushNotification")
            pushNotification.enqueueEvent(Navigation.Next(message))
        } else {
            Logging.d(" -> The same idToken was rejected")
        }
        // Runs even when the id token was rejected as a duplicate, but not for an empty token or
        // an uninitialized SDK.
        notifyMpsOnUserLogin()
    }

    override fun onUserLogout() {
        Logging.d("started onUserLogout")
        if (!isInitialized()) return

        // Logout has no duplicate check, so every call enqueues a new event.
        val message = Intent()
        message.putExtra("KEY_MESSAGE_TYPE", MessageType.Logout)
        Logging.d("Enqueue logOut to PushNotification")
        pushNotification.enqueueEvent(Navigation.Next(message))
    }

    override fun onNewMpsToken(mpsToken: String) {
        Logging.d("started onNewMpsToken with ${TokensBundle.mask(mpsToken)}")
        if (!isInitialized()) return
        if (mpsToken.isEmpty()) return

        PushSdk.log("PushSdk::onNewMpsToken ${TokensBundle.mask(mpsToken)}")
        val isUnique = isMpsTokenUnique(mpsToken)
        if (isUnique) {
            val message = Intent()
            message.putExtra("KEY_MESSAGE_TYPE", MessageType.MpsToken)
            message.putExtra("KEY_MPS_TOKEN", mpsToken)
            Logging.d("Enqueue mpsToken " + TokensBundle.mask(mpsToken) + " to PushNotification")
            pushNotification.enqueueEvent(Navigation.Next(message))
        } else {
            Logging.d(" -> The same mpsToken was rejected")
        }
    }

    private fun isInitialized(): Boolean {
        // True only when all five injected fields are set.
        val initialized = this::unc.isInitialized && this::pushNotification.isInitialized && this::tokensRepository.isInitialized && this::pushSdkEventPublisher.isInitialized && this::notificationSettingsRepository.isInitialized
        if (!initialized) {
            Logging.e("PushSdk is not initialized")
        }
        return initialized
    }

    private fun onSilentPush(umsSdkCommand: PushCommand) {
        val message = Intent()
        message.putExtra("KEY_MESSAGE_TYPE", MessageType.Command)
        message.putPushCommand(Command.fromPushCommand(umsSdkCommand))
        pushNotification.enqueueEvent(Navigation.Next(message))
    }

    private fun initNotificationChannels() {
        // A failure to create channels is logged and swallowed, so the settings upload below still
        // runs.
        try {
            NotificationHelper.createNotificationChannels(context)
        } catch (e: Throwable) {
            Logging.e("Can't create Notification Channels")
        }
        notificationSettingsRepository.upload()
    }

    private fun notifyMpsOnUserLogin() {
        mpsMessaging?.notifyStoreCreated()
    }

    /**
     * True when no token is stored, when the stored value differs, or when it matches but was
     * never uploaded. For example, with a stored "abc" marked uploaded, "abc" is rejected and
     * "abd" is accepted; with "abc" not yet uploaded, "abc" is accepted again. A repository error
     * yields false, which drops the token.
     */
    private fun isFcmTokenUnique(fcmToken: String): Boolean {
        return try {
            val storedTokens = tokensRepository.get()
            val savedToken = storedTokens?.fcmToken
            savedToken == null || savedToken.data != fcmToken || !savedToken.isUploaded
        } catch (e: Throwable) {
            Logging.e(e)
            false
        }
    }

    /**
     * Applies the same rule as isFcmTokenUnique to the stored id token.
     */
    private fun isIdTokenUnique(idToken: String): Boolean {
        return try {
            val storedTokens = tokensRepository.get()
            val savedToken = storedTokens?.idToken
            savedToken == null || savedToken.data != idToken || !savedToken.isUploaded
        } catch (e: Throwable) {
            Logging.e(e)
            false
        }
    }

    /**
     * Applies the same rule as isFcmTokenUnique to the stored MPS token.
     */
    private fun isMpsTokenUnique(mpsToken: String): Boolean {
        return try {
            val storedTokens = tokensRepository.get()
            val savedToken = storedTokens?.mpsToken
            savedToken == null || savedToken.data != mpsToken || !savedToken.isUploaded
        } catch (e: Throwable) {
            Logging.e(e)
            false
        }
    }

    private fun logSilentPush(data: Bundle) {
        val extraData: MutableMap<String, Any?> = data.keySet()
                .filter { !it.lowercase().contains("google") }
                .map { it to data.getString(it, "") }
                .toMap().toMutableMap()
        if (extraData.isNotEmpty()) {
            extraData["time"] = System.currentTimeMillis()
            PushSdk.log(JSONObject(extraData).toString())
        }
    }

    private fun checkWeHaveUploadedFcmToken(): Boolean {
        // False when nothing is stored or there is no FCM token. Unlike the uniqueness checks, a
        // repository exception here propagates out of init.
        return tokensRepository.get()?.fcmToken?.isUploaded ?: false
    }

    private fun isSettingsClearCookies(context: Context): Boolean? {
        return null
    }
}
