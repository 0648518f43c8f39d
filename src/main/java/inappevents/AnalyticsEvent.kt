package inappevents

/** The name under which the home screen's presenter imports the in-app event type. */
typealias AnalyticsEvent = tracking.AnalyticsEvent
