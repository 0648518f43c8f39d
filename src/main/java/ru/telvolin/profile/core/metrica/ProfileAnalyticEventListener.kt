package ru.telvolin.profile.core.metrica

/**
 * The host app's receiver of the SDK's analytics events (MtsProfile.setMetricEventListener).
 */
fun interface ProfileAnalyticEventListener {
    fun onNewEvent(event: MetricEvent)
}
