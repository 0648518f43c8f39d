/*
 * Handles Firebase pushes and token changes. For each incoming message, the push SDK gets the
 * first chance to handle it. Only when the SDK declines does the service post its own
 * notification, which opens MineZoActivity with the message's url. On a token change, the service
 * sends the token to AppsFlyer, cancels the sync when the user is authorized, and forwards the
 * token to the push SDK.
 */
package ru.dortavo.mtsliveapp.lib.notifications

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.data.api.PlayerController
import app.data.api.SyncWorker
import auth.AuthService
import app.core.common.NotificationChannelType
import com.appsflyer.AppsFlyerLib
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import ru.telvolin.push.sdk.PushSdk
import ru.dortavo.mtsliveapp.R
import ru.dortavo.mtsliveapp.ui.MineZoActivity

class MineZoPushNotificationsService : FirebaseMessagingService() {
    private val pushRegistration: AuthService by inject()
    private val pushSync: SyncWorker by inject()
    private val notificationIdGenerator: PlayerController by inject()
    private val pushSdk: PushSdk by inject()
    private val notificationManager: NotificationManager by inject()
    /**
     * The scope runs on the Default dispatcher and is created only when first used. onDestroy
     * cancels it so that launched jobs stop with the service.
     */
    private val scope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.Default)
    }
    private val appsFlyer: AppsFlyerLib by inject()

    private companion object

    private fun buildNotification(
        title: String,
        text: String,
        id: Int,
        url: String
    ): Notification {
        // The notification goes on the Main channel. The id also serves as the PendingIntent
        // request code, so notifications with different ids keep separate tap intents carrying
        // their own url. Auto-cancel removes the notification when it is tapped.
        return NotificationCompat.Builder(
            this,
            NotificationChannelType.Main.channelId
        )
            .setSmallIcon(R.drawable.ic_notification)
            .setColor(ContextCompat.getColor(this, R.color.notification_accent))
            .setContentTitle(title)
            .setContentText(text)
            .setContentIntent(
                PendingIntent.getActivity(
                    this,
                    id,
                    Intent(this, MineZoActivity::class.java)
                        .setData(Uri.parse(url)),
                    PendingIntent.FLAG_IMMUTABLE
                )
            )
            .setAutoCancel(true)
            .build()
    }

    private fun showNotification(url: String, title: String, text: String) {
        // The same id is used for notify and for the request code, so a repeated position value
        // replaces the earlier notification instead of adding a new one.
        val id = notificationIdGenerator.position
        notificationManager.notify(id, buildNotification(title, text, id, url))
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // AppsFlyer uninstall-tracking pushes are not shown
        if (message.data.containsKey("af-uinstall-tracking")) return

        // A false result means the push SDK did not take the message, so the service falls back to
        // its own display.
        if (!pushSdk.onMessageReceived(message.toIntent())) {
            val url = message.data["url"]
            // A message without a url has nothing to open on tap, so it is dropped.
            if (url.isNullOrEmpty()) return

            // A missing notification title falls back to a fixed app name, and a missing body
            // becomes an empty string.
            val title = message.notification?.title ?: "Acme TV"
            val text = message.notification?.body.orEmpty()

            showNotification(url, title, text)
        }
    }

    override fun onNewToken(token: String) {
        appsFlyer.updateServerUninstallToken(applicationContext, token)
        if (pushRegistration.isAuthorized()) {
            // Sync cancellation runs on the background scope and only for an authorized user.
            scope.launch {
                pushSync.cancelSync()
            }
        }
        pushSdk.onNewFirebaseToken(token)
    }
}
