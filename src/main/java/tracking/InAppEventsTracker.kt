package tracking

/**
 * Reports in-app events to the attribution SDK.
 */
interface InAppEventsTracker {
    fun trackEvent(event: AnalyticsEvent)

    /** The feed's web-event consumer's name for trackEvent. */
    fun track(event: AnalyticsEvent) = trackEvent(event)
}
