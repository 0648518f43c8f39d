package notification

import android.app.Notification
import com.google.android.exoplayer2.ui.PlayerNotificationManager

/** The player notification's callbacks under the names the audio-guide service gives them. */
interface RefundStatus {
    /** Told when the player's notification is posted, so the service can run in the foreground. */
    interface NotificationListener : PlayerNotificationManager.NotificationListener {
        fun onForegroundNotification(notificationId: Int, notification: Notification, ongoing: Boolean)

        override fun onNotificationPosted(notificationId: Int, notification: Notification, ongoing: Boolean) =
            onForegroundNotification(notificationId, notification, ongoing)
    }
}
