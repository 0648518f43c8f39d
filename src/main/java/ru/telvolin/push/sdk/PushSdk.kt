package ru.telvolin.push.sdk

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.annotation.Keep
import app.push2.PushSdkClient
import app.di8.SdkInjector
import ru.telvolin.push.data.model.PushHandler
import ru.telvolin.push.metrica.PushSdkEventListener
import ru.telvolin.push.unc.Unc
import ru.telvolin.push.utils.Logging
import push.test.isMainThread

interface PushSdk {

    /**
     * callback для количества непрочитанных уведомлений
     */
    @Keep
    interface UnreadCountCallback : SdkCallback<Int>

    /**
     * Метод, который должен быть вызван для каждого входящего сообщения.
     */
    @Keep
    fun onMessageReceived(messageIntent: Intent): Boolean
    /**
     * Метод, который должен быть вызван при появлении нового FCM токена.
     */
    fun onNewFirebaseToken(fcmToken: String)

    /**
     * Вызывать, когда в приложении пользователем успешно выполнен вход.
     */
    fun onUserLogin(idToken: String)

    /**
     * Событие выхода пользователя из приложения
     */
    fun onUserLogout()

    fun setAnalyticsEventListener(pushSdkEventListener: PushSdkEventListener)

    fun areNotificationsEnabled(): Boolean

    fun getVersion(): String

    /**
     * Shows a test push through the normal delivery path.
     */
    fun emulatePush(withVideo: Boolean)

    fun fetchUnreadCount(callback: UnreadCountCallback)

    /**
     * Shows the notification centre in [parent].
     */
    fun inflateFeed(parent: ViewGroup, extras: Bundle?, onNavigationUpListener: Unc.OnNavigationUpListener?)

    fun onVideoViewed(bundle: Bundle)

    fun definePushHandler(messageIntent: Intent): PushHandler

    fun onNewMpsToken(mpsToken: String)

    companion object DEFAULT {
        // Volatile so that threads other than the main one see the client stored by create.
        @Keep
        @Volatile
        private var client: PushSdkClient? = null

        fun getClient(): PushSdkClient? {
            return client
        }

        @Keep
        @JvmStatic
        fun create(sdkClient: PushSdkClient): PushSdk {
            // Checked before anything is stored, so a call from another thread throws and leaves
            // the previous client in place.
            if (!isMainThread()) {
                throw RuntimeException("PushSdk must be initialized on the Main thread")
            }
            // Each call replaces the stored client and returns a new PushSdkImpl.
            client = sdkClient
            SdkInjector.init(sdkClient.context)
            return PushSdkImpl(sdkClient.context)
        }

        @Keep
        fun log(message: String): Result<Unit> = runCatching {
            client?.logger?.message(message)
            Logging.d(message)
        }

        @Keep
        fun err(message: String): Result<Unit> = runCatching {
            client?.logger?.error(message)
            Logging.e(message)
        }

        fun logError(message: String): Result<Unit> = err(message)
    }
}
