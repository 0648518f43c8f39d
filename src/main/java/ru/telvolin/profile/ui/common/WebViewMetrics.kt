/*
 * Builds WebView page-load AnalyticsEvents and passes them to MetricaReporter. Every event uses
 * the same source, category and screen values from the companion and is created with enabled set
 * to false. There are two finish reports: one tags the event REJECTED and copies source and
 * elementId as given, the other tags it CONFIRMED and sets elementId to "id_token" only when
 * idTokenSeen is true.
 */
package ru.telvolin.profile.ui.common

import ru.telvolin.profile.core.metrica.AnalyticsEvent
import ru.telvolin.profile.core.metrica.EventAction
import ru.telvolin.profile.core.metrica.EventDetails
import ru.telvolin.profile.core.metrica.EventType
import ru.telvolin.profile.core.metrica.MetricaCategory
import ru.telvolin.profile.core.metrica.MetricaReporter

class WebViewMetrics(
    private val emitter: MetricaReporter
) {

    /**
     * Overloads are chosen by the third argument: a String? picks this REJECTED version, and a
     * Boolean picks the CONFIRMED one below.
     */
    fun reportPageFinished(
        duration: Long?,
        source: String?,
        elementId: String?
    ) {
        val analyticsEvent = AnalyticsEvent(
            sourceType,
            categoryType,
            EventAction.REJECTED,
            "webview_page_finish",
            screenType
        )
        // Every event this class sends is built with enabled set to false.
        analyticsEvent.enabled = false
        analyticsEvent.duration = duration
        analyticsEvent.source = source
        analyticsEvent.elementId = elementId

        emitter.report(analyticsEvent)
    }

    /** A page started loading. */
    fun reportPageLoadStart() {
        val analyticsEvent = AnalyticsEvent(sourceType, categoryType, EventAction.CONFIRMED, "webview_page_start", screenType)
        analyticsEvent.enabled = false
        emitter.report(analyticsEvent)
    }

    /** A page finished loading in time; [idTokenSeen] tells whether an id token was passed on. */
    fun reportPageFinished(duration: Long?, url: String?, idTokenSeen: Boolean) {
        val analyticsEvent = AnalyticsEvent(sourceType, categoryType, EventAction.CONFIRMED, "webview_page_finish", screenType)
        analyticsEvent.enabled = false
        analyticsEvent.duration = duration
        analyticsEvent.source = url
        analyticsEvent.elementId = if (idTokenSeen) "id_token" else null
        emitter.report(analyticsEvent)
    }

    /**
     * Shared by all three reports, so changing one changes the source, category and screen of
     * every WebView event.
     */
    companion object {
        private val sourceType = EventType.WIDGET
        private val categoryType = MetricaCategory.WIDGET
        private val screenType = EventDetails.WEBVIEW
    }
}
