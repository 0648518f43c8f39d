/*
 * Gson request body that the notification-settings endpoint receives. Each property carries Expose
 * and an explicit SerializedName, so its JSON key stays fixed even if a shrinker renames the
 * field.
 */
package ru.telvolin.push.data.network.settings

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import notifications.NotificationChannelSettings

@Keep
data class NotificationSettings(
    @Expose @SerializedName("app")
    val app: String,
    @Expose @SerializedName("appVersion")
    val appVersion: String,
    @Expose @SerializedName("sdkVersion")
    val sdkVersion: String,
    @Expose @SerializedName("osVersion")
    val osVersion: String,
    @Expose @SerializedName("firebaseToken")
    val firebaseToken: String,
    @Expose @SerializedName("isEnabled")
    val isEnabled: Boolean,
    @Expose @SerializedName("channels")
    val channels: List<NotificationChannelSettings>
)
