package ru.telvolin.profile.core.logger

import ru.telvolin.profile.core.logger.data.EventJson

/**
 * One record of the SDK's remote log: an analytics event with the app and device it came from.
 */
internal data class LogMessage(
    val timestamp: Long,
    val eventType: String,
    val eventCategory: String?,
    val eventAction: String,
    val eventLabel: String?,
    val screenName: String,
    val duration: Long?,
    val errorText: String?,
    val phone: String?,
    val appId: String,
    val appVersion: String?,
    val device: String,
    val osVersion: String,
) {
    companion object {
        fun toJson(logMessage: LogMessage): String = EventJson.gson.toJson(logMessage)
    }
}
