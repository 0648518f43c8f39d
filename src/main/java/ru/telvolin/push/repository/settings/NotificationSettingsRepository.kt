package ru.telvolin.push.repository.settings

import androidx.annotation.Keep

/**
 * Kept from code shrinking so this interface is not renamed or removed.
 */
@Keep
interface NotificationSettingsRepository {

    /**
     * Check the current state of the SDK notifications.
     *
     * @return true if SDK notifications are enabled.
     */
    val areSdkNotificationsEnabled: Boolean

    /**
     * Uploads the current notification settings.
     */
    fun upload()
}
