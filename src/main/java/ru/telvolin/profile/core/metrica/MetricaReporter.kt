package ru.telvolin.profile.core.metrica

/**
 * Takes the SDK's analytics events; emit and report are the same call.
 */
interface MetricaReporter {
    fun sendEvent(event: AnalyticsEvent)

    fun emit(event: AnalyticsEvent) = sendEvent(event)

    fun report(event: AnalyticsEvent) = sendEvent(event)
}
