/*
 * Builds non-interaction analytics events for web-view widget metrics and hands each straight to a
 * MetricaReporter. Every event shares the type, category and source detail from the companion; the
 * methods differ in action, confirmed or rejected, and in the extra field they set: duration,
 * error text or the requested URL.
 */
package ru.telvolin.profile.ui.profile

import ru.telvolin.profile.core.metrica.AnalyticsEvent
import ru.telvolin.profile.core.metrica.EventAction
import ru.telvolin.profile.core.metrica.EventDetails
import ru.telvolin.profile.core.metrica.EventType
import ru.telvolin.profile.core.metrica.MetricaCategory
import ru.telvolin.profile.core.metrica.MetricaReporter

internal class ProfileMetrica(val emitter: MetricaReporter) {

    fun emitConfirmed(duration: Long?, eventName: String) {
        val event = AnalyticsEvent(SOURCE_TYPE, CATEGORY, EventAction.CONFIRMED, eventName, EVENT_SOURCE)
        event.isInteraction = false
        event.duration = duration
        emitter.emit(event)
    }

    /**
     * Same as emitConfirmed, but with the REJECTED action and the reason stored in errorText;
     * duration may be null.
     */
    fun emitRejected(duration: Long?, eventName: String, reason: String) {
        val event = AnalyticsEvent(SOURCE_TYPE, CATEGORY, EventAction.REJECTED, eventName, EVENT_SOURCE)
        event.isInteraction = false
        event.duration = duration
        event.errorText = reason
        emitter.emit(event)
    }

    /**
     * An access token was requested for [url]; [eventName] names the request.
     */
    fun logRequestAccessToken(url: String, isSuccess: Boolean, eventName: String) {
        // For example, isSuccess false gives a REJECTED event whose source is the requested URL,
        // and no duration is set.
        val action = if (isSuccess) EventAction.CONFIRMED else EventAction.REJECTED
        val event = AnalyticsEvent(SOURCE_TYPE, CATEGORY, action, eventName, EVENT_SOURCE)
        event.isInteraction = false
        event.source = url
        emitter.emit(event)
    }

    companion object {

        val SOURCE_TYPE = EventType.WIDGET
        val CATEGORY = MetricaCategory.WIDGET
        val EVENT_SOURCE = EventDetails.WEBVIEW
    }
}
