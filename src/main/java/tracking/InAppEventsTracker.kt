package tracking

/**
 * Reports in-app events to the attribution SDK.
 */
interface InAppEventsTracker {
    fun trackEvent(event: AnalyticsEvent)

    /** [trackEvent] under the name the web page's analytics calls. */
    fun track(event: AnalyticsEvent) = trackEvent(event)
}
