/*
 * Builds one LogMessage from an AnalyticsEvent, plus what the event itself lacks: the package
 * name, the app version as ProfileSdk reports it, the device and the OS. EventLogger calls create
 * on its executor, so the phone lookup happens off the caller's thread.
 */
package ru.telvolin.profile.core.logger

import android.content.Context
import android.os.Build
import ru.telvolin.profile.ProfileSdk
import ru.telvolin.profile.core.metrica.AnalyticsEvent
import ru.telvolin.profile.data.repository.SettingsRepository

/**
 * Turns analytics events into remote log records, adding the user's phone that the widget saved.
 */
internal class LogMessageFactory2(
    private val context: Context,
    private val settingsRepo: SettingsRepository
) {
    /**
     * Enum fields are flattened to their value strings. A missing category stays null, and a null
     * OS release becomes an empty string.
     */
    fun create(event: AnalyticsEvent): LogMessage = LogMessage(
        timestamp = event.timestamp,
        eventType = event.eventType.value,
        eventCategory = event.eventCategory?.value,
        eventAction = event.eventAction.value,
        eventLabel = event.eventLabel,
        screenName = event.screenName.value,
        duration = event.duration,
        errorText = event.errorText,
        phone = settingsRepo.getPhone(),
        appId = context.packageName,
        appVersion = ProfileSdk.appVersion,
        device = "${Build.MANUFACTURER} ${Build.MODEL}",
        osVersion = Build.VERSION.RELEASE.orEmpty(),
    )
}
