package ru.telvolin.push.data.network.settings

import androidx.annotation.Keep
import f7.a_2
import f7.c_2
import notifications.NotificationChannelSettings

@Keep
data class NotificationSettings(
    @a_2 @c_2("app")
    val app: String,
    @a_2 @c_2("appVersion")
    val appVersion: String,
    @a_2 @c_2("sdkVersion")
    val sdkVersion: String,
    @a_2 @c_2("osVersion")
    val osVersion: String,
    @a_2 @c_2("firebaseToken")
    val firebaseToken: String,
    @a_2 @c_2("isEnabled")
    val isEnabled: Boolean,
    @a_2 @c_2("channels")
    val channels: List<NotificationChannelSettings>
)
