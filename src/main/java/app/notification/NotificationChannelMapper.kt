/*
 * Converts a platform notification channel into the settings model that is uploaded with
 * notification settings, deriving each flag from the channel's current state.
 */
package app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import notifications.NotificationChannelSettings

internal object NotificationChannelMapper {

    fun toChannelModel(
        channel: NotificationChannel,
    ): NotificationChannelSettings {
        // Any importance other than IMPORTANCE_NONE counts as enabled.
        val isEnabled = channel.importance != NotificationManager.IMPORTANCE_NONE
        // Sound counts only when a sound is set and importance is at least default, so a
        // low-importance channel with a sound reports false.
        val enableSound = channel.sound != null && channel.importance >= NotificationManager.IMPORTANCE_DEFAULT
        val enableVibration = channel.shouldVibrate()
        val enableBadge = channel.canShowBadge()
        return NotificationChannelSettings(
            channel.id,
            channel.name.toString(),
            isEnabled,
            enableSound,
            enableVibration,
            enableBadge,
            enableBubble = canBubble(channel),
            bypassDnd = channel.canBypassDnd(),
        )
    }

    /**
     * Bubbles exist only from Android Q (API 29), so older versions get false without querying the
     * channel.
     */
    @Suppress("DEPRECATION")
    private fun canBubble(channel: NotificationChannel): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) channel.canBubble() else false
}
