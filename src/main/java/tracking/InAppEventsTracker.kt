package tracking

/**
 * Reports in-app events to the attribution SDK.
 */
interface InAppEventsTracker {
    fun trackEvent(event: AnalyticsEvent)
}
