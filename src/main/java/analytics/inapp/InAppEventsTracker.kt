package analytics.inapp

/** The names under which the dlc presenter imports the in-app events tracker and its event type. */
typealias InAppEventsTracker = tracking.InAppEventsTracker
typealias InAppEvent = tracking.AnalyticsEvent
