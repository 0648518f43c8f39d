/*
 * Enriches an AnalyticsEvent through the filler, which also starts the session id on the first
 * event. It then flattens the event into a Bundle of string and int values and hands it to the
 * listener as a MetricEvent named "vntVidzhet".
 */
package ru.telvolin.profile.core.metrica

import android.os.Bundle

/**
 * Отправщик событий в метрику. Конвертит ивенты в бандлы и отдает на отсылку.
 */
class MetricaEventSender(
    private val eventDataFiller: MetricaConfig
) : MetricaReporter {

    internal var listener: ProfileAnalyticEventListener? = null

    override fun sendEvent(event: AnalyticsEvent) {
        // With no listener, the event is dropped before filling, so no session id is started.
        listener?.let {
            // The cast needs the injected MetricaConfig to be a MetricaEventDataFiller, or it
            // throws ClassCastException.
            val filledEvent = (eventDataFiller as MetricaEventDataFiller).fillEventData(event)
            val eventBundle = Bundle().apply {
                // The category only decides whether this key is written, because the value is
                // always the constant "vidzhet".
                filledEvent.eventCategory?.let { putString("eventCategory", "vidzhet") }
                filledEvent.eventLabel?.let { putString("eventLabel", it) }
                filledEvent.userId?.let { putString("userId", it) }
                filledEvent.appTheme?.let { putString("appTheme", it) }
                filledEvent.clientId?.let { putString("mclientID", it) }
                filledEvent.accountType?.let { putString("accountType", it) }
                filledEvent.deviceId?.let { putString("deviceID", it) }
                filledEvent.hitId?.let { putString("hitId", it) }
                filledEvent.sessionId?.let { putString("sessionID", it.toString()) }
                putString("eventContext", filledEvent.eventContext)
                putString("interactionType", filledEvent.interactionType.value)
                // With only an else branch, eventContent is always sent as "app".
                when (filledEvent.eventContent) {
                    else -> {
                        putString("eventContent", "app")
                    }
                }
                putString("screenName", filledEvent.screenName.value)
                putString("eventAction", filledEvent.eventAction.value)
                putInt("userAuth", filledEvent.userAuth)
                putString("timeStamp", filledEvent.timestamp.toString())
                putString("touchPoint", filledEvent.touchPoint)
            }

            it.onNewEvent(
                MetricEvent("vntVidzhet", eventBundle)
            )
        }
    }
}
