/*
 * Creates the SDK's four notification channels on API 26 and later and reports whether
 * notifications are allowed, for the whole app or for one channel. The ids given at creation are
 * the same strings the check functions look up, so renaming a channel means changing both places.
 */
package push.helpers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationManagerCompat
import ru.telvolin.push.utils.Logging

@RequiresApi(Build.VERSION_CODES.O)
private fun NotificationManagerCompat.isChannelEnabled(channelId: String): Boolean {
    // A channel that was never created has null importance, which is not IMPORTANCE_NONE, so it
    // counts as enabled whenever app notifications are on.
    return areNotificationsEnabled() && getNotificationChannel(channelId)?.importance != NotificationManager.IMPORTANCE_NONE
}

@RequiresApi(Build.VERSION_CODES.O)
private fun NotificationManagerCompat.areChannelsEnabled() = listOf(
    "ru.telvolin.push.sdk",
    "Media channel ID",
).let { channelNotificationToCheck ->
    notificationChannels.filter { channel ->
        channel.id in channelNotificationToCheck
    }
}.let { channels ->
    if (channels.isNotEmpty()) {
        // Only the sdk and media channels are checked; the payment and core channels are ignored.
        // Example: if the sdk channel has importance none and the media channel is missing, the
        // result is false.
        channels.none { it.importance == NotificationManager.IMPORTANCE_NONE }
    } else {
        // If neither channel exists yet, the check passes and returns true.
        Logging.d("No channel created")
        true
    }
}

/**
 * Both the app-wide switch and the channel check must pass.
 */
fun NotificationManagerCompat.hasEnabledNotifications() = areNotificationsEnabled() && areChannelsEnabled()

@RequiresApi(Build.VERSION_CODES.O)
fun NotificationManagerCompat.createMpsCoreChannel() {
    val name = "Сообщения"
    // Low importance shows the notification without sound.
    val importance = NotificationManager.IMPORTANCE_LOW
    val channel = NotificationChannel("ru.telvolin.push.mps.service.core.MpsCoreService", name, importance)
    createNotificationChannel(channel)
}

@RequiresApi(Build.VERSION_CODES.O)
fun NotificationManagerCompat.createSdkChannel() {
    val name = "Другое"
    val importance = NotificationManager.IMPORTANCE_HIGH
    val channel = NotificationChannel("ru.telvolin.push.sdk", name, importance)
    createNotificationChannel(channel)
}

@RequiresApi(Build.VERSION_CODES.O)
fun NotificationManagerCompat.createMediaChannel() {
    val name = "Media channel"
    val importance = NotificationManager.IMPORTANCE_HIGH
    val descriptionText = "Interesting media"
    val channel = NotificationChannel("Media channel ID", name, importance).apply {
        description = descriptionText
    }
    createNotificationChannel(channel)
}

@RequiresApi(Build.VERSION_CODES.O)
fun NotificationManagerCompat.createPaymentChannel() {
    val name = "Оплата"
    val importance = NotificationManager.IMPORTANCE_HIGH
    val channel = NotificationChannel("ru.telvolin.push.sdk.payment", name, importance)
    createNotificationChannel(channel)
}

@RequiresApi(Build.VERSION_CODES.O)
fun NotificationManagerCompat.areMarketingNotificationsEnabled() =
    isChannelEnabled("ru.telvolin.push.sdk")

@RequiresApi(Build.VERSION_CODES.O)
fun NotificationManagerCompat.areMediaNotificationsEnabled() =
    isChannelEnabled("Media channel ID")

@RequiresApi(Build.VERSION_CODES.O)
fun NotificationManagerCompat.arePaymentsNotificationsEnabled() =
    isChannelEnabled("ru.telvolin.push.sdk.payment")
